// Stand-in for AndEngine (GLES2-AnchorCenter): the engine's shader for positions and texture coordinates (a singleton; never compiled).
package org.andengine.opengl.shader;

public class PositionTextureCoordinatesShaderProgram extends ShaderProgram {
	private static final PositionTextureCoordinatesShaderProgram INSTANCE = new PositionTextureCoordinatesShaderProgram();

	private PositionTextureCoordinatesShaderProgram() {
		// The engine passes its own shader sources here.
		super(null, null);
	}

	public static PositionTextureCoordinatesShaderProgram getInstance() {
		return PositionTextureCoordinatesShaderProgram.INSTANCE;
	}
}
