/*
 * Singleton shader program that distorts a texture with a ring around center. Fragments whose
 * distance from center lies within u_timer ± shockParams.z sample the texture at a coordinate
 * pushed along the direction from center; all other fragments sample unchanged.
 * linkAdditionalUniforms stores the center, timer and shock-parameter locations in static fields,
 * and bindAdditionalUniforms uploads fixed shock parameters on each bind. A static enabled flag is
 * exposed through isEnabled and setEnabled, but the program itself never checks it.
 */
package com.dalveLio.SaveTheEarth.ShaderPrograms;

import android.opengl.GLES20;

public class ShockwaveShader extends BaseShaderProgram {

	public static final String UNIFORM_SHADER_CENTER = "center";
	public static final String UNIFORM_SHOCKPARAMS = "shockParams";
	
	
	private static ShockwaveShader INSTANCE; 					// singleton

	private static boolean sEnabled = false;
	
	public static int sUniformCenterLocation = -1;
    public static int sUniformShockParamsLocation = -1;
    
	
    private static final String VERTEX_SHADER =  
    		"uniform mat4 u_modelViewProjectionMatrix;\n" +
    		"uniform vec2 center; \n" +
    		"uniform float u_timer; \n" +
    		"uniform vec3 shockParams; \n" +
    		"attribute vec4 a_position;\n" +
    		"attribute vec2 a_textureCoordinates;\n" +
    		"varying vec2 v_textureCoordinates;\n" +
    		"void main() {\n" +
    		"\tv_textureCoordinates = a_textureCoordinates;\n" +
    		"\tgl_Position = u_modelViewProjectionMatrix * a_position;\n" +
    		"}";

	/**
	 * Worked example with the bound params (10, 0.8, 0.1) and u_timer 0.5. At distance 0.55,
	 * difference is 0.05 and pow(0.5, 0.8) ≈ 0.574, so the sample moves outward by 0.05 × 0.426 ≈
	 * 0.021. At the ring edge, where difference is ±0.1, the power term is 1 and the shift is 0,
	 * so the ring blends into the undistorted image.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float; \n" +
			"uniform vec2 center; \n" +
			"uniform float u_timer; \n" +
			"uniform vec3 shockParams; \n" +
			"uniform sampler2D u_texture_0;\n" +
			"varying mediump vec2 v_textureCoordinates;\n" +
			"void main() { \n" +
			"vec2 uv = v_textureCoordinates.xy; \n" +
			"vec2 texCoord = uv; \n" +
			"float distance = distance(uv, center); \n" +
			"if((distance <= (u_timer + shockParams.z)) && \n" +
			"(distance >= (u_timer - shockParams.z)) ) \n" +
			"{ \n" +
			"   float difference = (distance - u_timer); \n" +
			"\tfloat powDifference = 1.0 - pow(abs(difference * shockParams.x), shockParams.y); \n" +
			"float diffu_timer = difference * powDifference; \n" +
			"vec2 diffUV = normalize(uv - center); \n" +
			"texCoord = uv + (diffUV * diffu_timer); \n" +
			"} \n" +
			"gl_FragColor = texture2D(u_texture_0, texCoord); \n" +
			" }";

	
	public static ShockwaveShader getInstance(){
		if (INSTANCE == null){
			INSTANCE = new ShockwaveShader();
		}
		return INSTANCE;
	}
	
	
	public ShockwaveShader() {
		super(VERTEX_SHADER, FRAGMENT_SHADER);
	}

	
    public static boolean isEnabled() {
		return sEnabled;
	}

	public static void setEnabled(boolean pEnabled) {
		ShockwaveShader.sEnabled = pEnabled;
	}
	
	protected void linkAdditionalUniforms() {
		//get the location of the uniforms
		sUniformCenterLocation = this.getUniformLocation(UNIFORM_SHADER_CENTER);
		sUniformTimerLocation = this.getUniformLocation(UNIFORM_TIMER);
		sUniformShockParamsLocation = this.getUniformLocation(UNIFORM_SHOCKPARAMS);
	}

	protected void bindAdditionalUniforms() {
		GLES20.glUniform3f(ShockwaveShader.sUniformShockParamsLocation, 10, 0.8f, 0.1f);
	}

}
