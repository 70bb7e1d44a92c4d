// Stand-in for AndEngine (GLES2-AnchorCenter): quartic ease out.
package org.andengine.util.modifier.ease;

public class EaseQuartOut extends BaseEase {
	private static final EaseQuartOut INSTANCE = new EaseQuartOut();

	private EaseQuartOut() {
	}

	public static EaseQuartOut getInstance() {
		return INSTANCE;
	}

	@Override
	float ease(final float t) {
		final float u = 1 - t;
		return 1 - u * u * u * u;
	}
}
