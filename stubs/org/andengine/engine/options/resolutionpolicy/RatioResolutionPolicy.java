// Stand-in for AndEngine (GLES2-AnchorCenter): keeps the render view at a width:height ratio (nothing is rendered here).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
