// Stand-in for AndEngine (GLES2-AnchorCenter): text measuring.
package org.andengine.opengl.font;

public class FontUtils {
	/** The width of one line of text: the sum of its letters' advances. */
	public static float measureText(final IFont pFont, final CharSequence pText) {
		float width = 0;
		for(int i = 0; i < pText.length(); i++) {
			width += pFont.getLetterAdvance(pText.charAt(i));
		}
		return width;
	}
}
