// Stand-in for AndEngine (GLES2-AnchorCenter): colour packing.
package org.andengine.util.adt.color;

public class ColorUtils {
	public static int convertRGBAToABGRPackedInt(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		return ((int)(255 * pAlpha) << 24) | ((int)(255 * pBlue) << 16) | ((int)(255 * pGreen) << 8) | (int)(255 * pRed);
	}

	public static float convertRGBAToABGRPackedFloat(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		// The lowest alpha bit is dropped, like the engine does, so the float is never a NaN.
		return Float.intBitsToFloat(ColorUtils.convertRGBAToABGRPackedInt(pRed, pGreen, pBlue, pAlpha) & 0xFEFFFFFF);
	}
}
