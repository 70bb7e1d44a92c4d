// Stand-in for AndEngine (GLES2-AnchorCenter): the GL state. Nothing is drawn here, so every call does nothing.
package org.andengine.opengl.util;

public class GLState {
	private final float[] mModelViewProjectionGLMatrix = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	public boolean enableBlend() {
		return false;
	}

	public boolean disableBlend() {
		return false;
	}

	public void blendFunction(final int pSourceBlendMode, final int pDestinationBlendMode) {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}

	public void scaleModelViewGLMatrixf(final float pScaleX, final float pScaleY, final int pScaleZ) {
	}

	public float[] getModelViewProjectionGLMatrix() {
		return this.mModelViewProjectionGLMatrix;
	}
}
