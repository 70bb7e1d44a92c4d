// Stand-in for AndEngine (GLES2-AnchorCenter): a font of a given size. No typeface is read and no glyph is rendered:
// every character advances by half the font size, and a line is 1.2 times the font size high.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	public static final float LETTER_ADVANCE_FACTOR = 0.5f;
	public static final float LINE_HEIGHT_FACTOR = 1.2f;

	protected final ITexture mTexture;
	protected final float mSize;

	public Font(final ITexture pTexture, final float pSize) {
		this.mTexture = pTexture;
		this.mSize = pSize;
	}

	@Override
	public float getLineHeight() {
		return this.mSize * LINE_HEIGHT_FACTOR;
	}

	@Override
	public float getLetterAdvance(final char pCharacter) {
		return this.mSize * LETTER_ADVANCE_FACTOR;
	}

	/** Glyphs are not rasterized here: nothing to prepare. */
	public void prepareLetters(final char... pCharacters) {
	}

	public void load() {
		this.mTexture.load();
	}
}
