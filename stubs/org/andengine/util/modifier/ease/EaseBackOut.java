// Stand-in for AndEngine (GLES2-AnchorCenter): ease out that overshoots, then settles (overshoot 1.70158).
package org.andengine.util.modifier.ease;

public class EaseBackOut extends BaseEase {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	@Override
	float ease(final float t) {
		final float s = 1.70158f;
		final float u = t - 1;
		return u * u * ((s + 1) * u + s) + 1;
	}
}
