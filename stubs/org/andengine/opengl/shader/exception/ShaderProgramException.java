// Stand-in for AndEngine (GLES2-AnchorCenter): a shader program failure (unchecked, as in the engine).
package org.andengine.opengl.shader.exception;

public class ShaderProgramException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
