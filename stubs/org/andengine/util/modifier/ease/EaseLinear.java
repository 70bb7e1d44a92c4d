// Stand-in for AndEngine (GLES2-AnchorCenter): linear ease, elapsed / duration.
package org.andengine.util.modifier.ease;

public class EaseLinear extends BaseEase {
	private static final EaseLinear INSTANCE = new EaseLinear();

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		return INSTANCE;
	}

	@Override
	float ease(final float t) {
		return t;
	}
}
