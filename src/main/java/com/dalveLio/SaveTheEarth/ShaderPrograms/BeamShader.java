/*
 * Singleton shader program that draws a texture brightened around a moving point. The vertex
 * shader only passes texture coordinates through. The fragment shader scales each color channel by
 * 2/dist, where dist is the texture-space distance to (0.5, u_timer). linkAdditionalUniforms
 * stores the u_timer location in the shared static field.
 */
package com.dalveLio.SaveTheEarth.ShaderPrograms;

public class BeamShader extends BaseShaderProgram {

	public static final String UNIFORM_TIMER = "u_timer";
	
	private static BeamShader INSTANCE; 					// singleton
	
    private static final String VERTEX_SHADER =   			
    		  "uniform mat4 u_modelViewProjectionMatrix; \n"
    		+ "uniform float u_timer; \n"
    		+ "attribute vec4 a_position; \n"
    		+ "attribute vec2 a_textureCoordinates; \n"
    		+ "varying vec2 v_textureCoordinates; \n"
    		+ "void main(){ \n"
    		+ "\tv_textureCoordinates = a_textureCoordinates; \n "
    		+ "\tgl_Position = u_modelViewProjectionMatrix * a_position; \n"
    		+ "}";

	/**
	 * Worked example: a texel 0.25 from the point is multiplied by 8, one at 0.5 by 4, and one at
	 * 2 by 1. Alpha is kept as sampled, so the glow fades with distance.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float; \n"
    		+ "uniform float u_timer; \n"
    		+ "uniform sampler2D u_texture_0; \n"
    		+ "varying vec2 v_textureCoordinates; \n"
    		+ "void main(){ \n"
    		+ "vec4 color = texture2D(u_texture_0, v_textureCoordinates); \n"
    		+ "vec2 position = vec2(0.5, u_timer); \n"
    		+ "float dist = distance(v_textureCoordinates.xy, position); \n"
    		+ " gl_FragColor = vec4(color.x /  0.5 / dist, color.y / 0.5 / dist, color.z / 0.5 / dist, color.w); \n"
    		+ "}";

	public static int sUniformModelViewPositionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;

	public static BeamShader getInstance(){
		if (INSTANCE == null){
			INSTANCE = new BeamShader();
		}
		return INSTANCE;
	}
	
	public BeamShader() {
		super(VERTEX_SHADER, FRAGMENT_SHADER);
	}
	
	@Override
	protected void linkAdditionalUniforms(){
		//get the location of the uniforms
		sUniformTimerLocation = this.getUniformLocation(UNIFORM_TIMER);
	}
	
	@Override
	protected void bindAdditionalUniforms(){

	}

}
