package com.dalveLio.SaveTheEarth.ShaderPrograms;

/**
 * Hit flash of the enemies: the texture is drawn towards white when the timer is 0
 * and back to its own colours when the timer reaches the flash duration.
 */
public class EnemyDamageShader extends BaseShaderProgram {

	private static EnemyDamageShader INSTANCE; 					// singleton

	public static int sUniformTimerLocation = -1;

    private static final String VERTEX_SHADER =
    		  "uniform mat4 u_modelViewProjectionMatrix; \n"
    		+ "attribute vec4 a_position; \n"
    		+ "attribute vec2 a_textureCoordinates; \n"
    		+ "varying vec2 v_textureCoordinates; \n"
    		+ "void main(){ \n"
    		+ "\tv_textureCoordinates = a_textureCoordinates; \n"
    		+ "\tgl_Position = u_modelViewProjectionMatrix * a_position; \n"
    		+ "}";

	// 0.075 is the flash duration of BaseEnemy (ENEMY_HIT_FLASH_DURATION)
	private static final String FRAGMENT_SHADER =
			"precision mediump float; \n"
    		+ "uniform float u_timer; \n"
    		+ "uniform sampler2D u_texture_0; \n"
    		+ "varying vec2 v_textureCoordinates; \n"
    		+ "void main(){ \n"
    		+ "\tvec4 color = texture2D(u_texture_0, v_textureCoordinates); \n"
    		+ "\tfloat flash = clamp(1.0 - u_timer / 0.075, 0.0, 1.0); \n"
    		+ "\tgl_FragColor = vec4(mix(color.rgb, vec3(color.a), flash), color.a); \n"
    		+ "}";

	public static EnemyDamageShader getInstance(){
		if (INSTANCE == null){
			INSTANCE = new EnemyDamageShader();
		}
		return INSTANCE;
	}

	public EnemyDamageShader() {
		super(VERTEX_SHADER, FRAGMENT_SHADER);
	}

	@Override
	protected void linkAdditionalUniforms(){
		sUniformTimerLocation = this.getUniformLocation(UNIFORM_TIMER);
	}

	@Override
	protected void bindAdditionalUniforms(){
		// the timer is set by the enemy in its preDraw
	}

}
