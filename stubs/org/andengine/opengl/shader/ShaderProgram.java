// Stand-in for AndEngine (GLES2-AnchorCenter): a shader program. Nothing compiles or links it (no GL here);
// link/bind/unbind are only reached from drawing, which never runs.
package org.andengine.opengl.shader;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderProgram {
	protected int mProgramID = -1;

	/**
	 * Sources are dropped here; the engine keeps them to compile at link.
	 */
	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
	}

	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
	}

	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) throws ShaderProgramException {
	}

	public void unbind(final GLState pGLState) throws ShaderProgramException {
	}

	/** GL's answer for a uniform that is not linked: no program is ever linked here. */
	public int getUniformLocation(final String pUniformName) {
		return -1;
	}
}
