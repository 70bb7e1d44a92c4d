// Stand-in for AndEngine (GLES2-AnchorCenter): a vertex buffer backed by a float array; bind/unbind/draw make no GL call.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Keeps vertex data in a plain float array and only flags itself disposed. The draw type and
 * attributes are ignored, whereas AndEngine uses them for GL buffer uploads.
 */
public class HighPerformanceVertexBufferObject implements IVertexBufferObject {
	protected final float[] mBufferData;
	protected final boolean mAutoDispose;
	protected boolean mDisposed;

	public HighPerformanceVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		this.mBufferData = new float[pCapacity];
		this.mAutoDispose = pAutoDispose;
	}

	public float[] getBufferData() {
		return this.mBufferData;
	}

	@Override
	public boolean isAutoDispose() {
		return this.mAutoDispose;
	}

	@Override
	public void setDirtyOnHardware() {
	}

	@Override
	public void bind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	@Override
	public void unbind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	@Override
	public void draw(final int pPrimitiveType, final int pCount) {
	}

	@Override
	public boolean isDisposed() {
		return this.mDisposed;
	}

	@Override
	public void dispose() {
		this.mDisposed = true;
	}
}
