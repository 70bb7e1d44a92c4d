// Stand-in for AndEngine (GLES2-AnchorCenter): a font, as far as text layout needs it.
package org.andengine.opengl.font;

public interface IFont {
	public float getLineHeight();
	/** How far the pen moves after this character. */
	public float getLetterAdvance(char pCharacter);
}
