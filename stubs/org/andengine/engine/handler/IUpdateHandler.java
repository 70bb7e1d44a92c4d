// Stand-in for AndEngine (GLES2-AnchorCenter): something updated once a frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);
	public void reset();
}
