// Stand-in for AndEngine (GLES2-AnchorCenter): a mutable RGBA colour (components 0..1).
package org.andengine.util.adt.color;

public class Color {
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final int WHITE_ABGR_PACKED_INT = ColorUtils.convertRGBAToABGRPackedInt(1, 1, 1, 1);
	public static final int BLACK_ABGR_PACKED_INT = ColorUtils.convertRGBAToABGRPackedInt(0, 0, 0, 1);

	private float mRed;
	private float mGreen;
	private float mBlue;
	private float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue, pAlpha);
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void set(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public float getABGRPackedFloat() {
		return ColorUtils.convertRGBAToABGRPackedFloat(this.mRed, this.mGreen, this.mBlue, this.mAlpha);
	}
}
