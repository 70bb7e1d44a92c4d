// Stand-in for AndEngine (GLES2-AnchorCenter): ease out that springs past the end and settles (period 0.3).
package org.andengine.util.modifier.ease;

public class EaseElasticOut extends BaseEase {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	private EaseElasticOut() {
	}

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	@Override
	float ease(final float t) {
		final float period = 0.3f;
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4) * (2 * Math.PI) / period)) + 1;
	}
}
