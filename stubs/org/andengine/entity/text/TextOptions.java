// Stand-in for AndEngine (GLES2-AnchorCenter): a text's wrapping and alignment (alignment changes nothing here).
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Keeps a text's wrap mode and wrap width; the horizontal alignment is dropped, unlike AndEngine,
 * which stores it.
 */
public class TextOptions {
	AutoWrap mAutoWrap;
	float mAutoWrapWidth;

	public TextOptions() {
		this(AutoWrap.NONE, 0, HorizontalAlign.LEFT);
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth) {
		this(pAutoWrap, pAutoWrapWidth, HorizontalAlign.LEFT);
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
	}

	public void setAutoWrap(final AutoWrap pAutoWrap) {
		this.mAutoWrap = pAutoWrap;
	}

	public void setAutoWrapWidth(final float pAutoWrapWidth) {
		this.mAutoWrapWidth = pAutoWrapWidth;
	}

	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
	}
}
