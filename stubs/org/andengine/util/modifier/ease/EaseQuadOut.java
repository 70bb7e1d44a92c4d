// Stand-in for AndEngine (GLES2-AnchorCenter): quadratic ease out.
package org.andengine.util.modifier.ease;

public class EaseQuadOut extends BaseEase {
	private static final EaseQuadOut INSTANCE = new EaseQuadOut();

	private EaseQuadOut() {
	}

	public static EaseQuadOut getInstance() {
		return INSTANCE;
	}

	@Override
	float ease(final float t) {
		final float u = 1 - t;
		return 1 - u * u;
	}
}
