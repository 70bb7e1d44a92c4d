// Stand-in for AndEngine (GLES2-AnchorCenter): a vertex buffer (its data lives in memory only; nothing goes to GL).
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.util.IDisposable;

public interface IVertexBufferObject extends IDisposable {
	public boolean isAutoDispose();
	public void setDirtyOnHardware();
	public void bind(GLState pGLState, ShaderProgram pShaderProgram);
	public void unbind(GLState pGLState, ShaderProgram pShaderProgram);
	public void draw(int pPrimitiveType, int pCount);
}
