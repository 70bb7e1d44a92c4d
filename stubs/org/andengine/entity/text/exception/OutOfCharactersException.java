// Stand-in for AndEngine (GLES2-AnchorCenter): a text set longer than the character capacity of its Text.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public OutOfCharactersException(final String pMessage) {
		super(pMessage);
	}
}
