/*
 * Base for the game's textured shader programs. link binds the position and texture-coordinate
 * attributes to fixed locations, links the program, looks up the matrix and texture uniforms, then
 * calls the subclass hook linkAdditionalUniforms. bind switches off the color attribute array,
 * lets the superclass bind, uploads the model-view-projection matrix and sampler unit, then calls
 * bindAdditionalUniforms. unbind switches the color array back on. bind relies on the locations
 * that link fills in.
 */
package com.dalveLio.SaveTheEarth.ShaderPrograms;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public abstract class BaseShaderProgram extends ShaderProgram {

	public static final String UNIFORM_TIMER = "u_timer";
	public static final String UNIFORM_ENTITY_PROPERTIES = "u_entityProperties";
	public static final String UNIFORM_SCREEN_SIZE = "u_screenSize";
	
    /**
     * These are static, so one value serves every subclass and whichever program links last holds
     * it; each stays -1 until a subclass looks it up during link.
     */
    public static int sUniformTimerLocation = -1;
    public static int sUniformEntityPropertiesLocation = -1;
    public static int sUniformScreenSizeLocation = -1;
    public int mUniformModelViewPositionMatrixLocation = -1;
    public int mUniformTexture0Location = -1;

    

	public BaseShaderProgram(String pVertexShaderSource,
			String pFragmentShaderSource) {
		super(pVertexShaderSource, pFragmentShaderSource);
	}

	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		// Attribute bindings only take effect when the program is linked, so these calls must come
		// before super.link.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);

		// Uniform locations are only valid after a successful link, hence these lookups follow
		// super.link.
		this.mUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
        this.mUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);

        linkAdditionalUniforms();
	}
	
	protected abstract void linkAdditionalUniforms();
	
	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) throws ShaderProgramException {
		
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
	
		super.bind(pGLState, pVertexBufferObjectAttributes);
		
		GLES20.glUniformMatrix4fv(this.mUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		// Tells the sampler to read from texture unit 0.
		GLES20.glUniform1i(this.mUniformTexture0Location, 0);
		
		bindAdditionalUniforms();
	}
	
	protected abstract void bindAdditionalUniforms();

	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		
		super.unbind(pGLState);
	}

}
