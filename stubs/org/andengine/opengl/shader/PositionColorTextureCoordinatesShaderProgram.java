// Stand-in for AndEngine (GLES2-AnchorCenter): the engine's shader for positions, colours and texture coordinates (a singleton; never compiled).
package org.andengine.opengl.shader;

public class PositionColorTextureCoordinatesShaderProgram extends ShaderProgram {
	private static final PositionColorTextureCoordinatesShaderProgram INSTANCE = new PositionColorTextureCoordinatesShaderProgram();

	private PositionColorTextureCoordinatesShaderProgram() {
		super(null, null);
	}

	public static PositionColorTextureCoordinatesShaderProgram getInstance() {
		return PositionColorTextureCoordinatesShaderProgram.INSTANCE;
	}
}
