// Stand-in for AndEngine (GLES2-AnchorCenter): the camera's head-up display; updated with the camera,
// touched before the scene, in camera coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
