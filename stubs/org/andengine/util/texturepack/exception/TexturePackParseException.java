// Stand-in for AndEngine (GLES2-AnchorCenter): a texture-pack XML that cannot be read or parsed.
package org.andengine.util.texturepack.exception;

import org.xml.sax.SAXException;

public class TexturePackParseException extends SAXException {
	private static final long serialVersionUID = 1L;

	public TexturePackParseException(final String pMessage) {
		super(pMessage);
	}

	public TexturePackParseException(final Exception pException) {
		super(pException);
	}
}
