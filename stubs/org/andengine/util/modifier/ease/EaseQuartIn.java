// Stand-in for AndEngine (GLES2-AnchorCenter): quartic ease in.
package org.andengine.util.modifier.ease;

public class EaseQuartIn extends BaseEase {
	private static final EaseQuartIn INSTANCE = new EaseQuartIn();

	private EaseQuartIn() {
	}

	public static EaseQuartIn getInstance() {
		return INSTANCE;
	}

	@Override
	float ease(final float t) {
		return t * t * t * t;
	}
}
