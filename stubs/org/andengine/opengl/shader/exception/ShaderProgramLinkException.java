// Stand-in for AndEngine (GLES2-AnchorCenter): a shader program that failed to link.
package org.andengine.opengl.shader.exception;

public class ShaderProgramLinkException extends ShaderProgramException {
	private static final long serialVersionUID = 1L;
}
