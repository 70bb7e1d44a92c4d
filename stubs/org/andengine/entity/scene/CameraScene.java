// Stand-in for AndEngine (GLES2-AnchorCenter): a scene laid out in camera coordinates (0..camera size);
// the engine hands it touches in those coordinates.
package org.andengine.entity.scene;

public class CameraScene extends Scene {
}
