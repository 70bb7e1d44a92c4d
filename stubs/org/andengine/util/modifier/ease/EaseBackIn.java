// Stand-in for AndEngine (GLES2-AnchorCenter): ease in that first pulls back (overshoot 1.70158).
package org.andengine.util.modifier.ease;

public class EaseBackIn extends BaseEase {
	private static final EaseBackIn INSTANCE = new EaseBackIn();

	private EaseBackIn() {
	}

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}

	@Override
	float ease(final float t) {
		final float s = 1.70158f;
		return t * t * ((s + 1) * t - s);
	}
}
