// Stand-in for AndEngine (GLES2-AnchorCenter): whether the engine handles several pointers (the engine here takes
// every pointer anyway).
package org.andengine.engine.options;

public class TouchOptions {
	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		return this;
	}
}
