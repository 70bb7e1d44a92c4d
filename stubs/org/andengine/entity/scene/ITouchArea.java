// Stand-in for AndEngine (GLES2-AnchorCenter): something registered on a Scene to receive touches.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;
import org.andengine.util.IMatcher;

public interface ITouchArea {
	/** Whether the scene point lies on this area. */
	public boolean contains(float pX, float pY);

	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

	public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

	/** @return true when handled, which ends the dispatch. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);

	public static interface ITouchAreaMatcher extends IMatcher<ITouchArea> {
	}
}
