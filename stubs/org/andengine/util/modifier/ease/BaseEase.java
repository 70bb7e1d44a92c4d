// Stand-in for AndEngine (GLES2-AnchorCenter), not in the engine: the base of the ease functions here;
// exact 1 at (or past) the end, else ease(t) with t in [0,1).
package org.andengine.util.modifier.ease;

abstract class BaseEase implements IEaseFunction {
	@Override
	public final float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero duration gives 1 here, where AndEngine's eases divide by zero.
		if(pSecondsElapsed >= pDuration) {
			return 1;
		}
		return this.ease(Math.max(0, pSecondsElapsed / pDuration));
	}

	abstract float ease(float t);
}
