// Stand-in for AndEngine (GLES2-AnchorCenter): the engine's shader for positions and colours (a singleton; never compiled).
package org.andengine.opengl.shader;

public class PositionColorShaderProgram extends ShaderProgram {
	private static final PositionColorShaderProgram INSTANCE = new PositionColorShaderProgram();

	private PositionColorShaderProgram() {
		super(null, null);
	}

	public static PositionColorShaderProgram getInstance() {
		return PositionColorShaderProgram.INSTANCE;
	}
}
