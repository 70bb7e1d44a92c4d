// Stand-in for AndEngine (GLES2-AnchorCenter): maps elapsed/duration to an eased percentage.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
