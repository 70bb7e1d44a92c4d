// Stand-in for AndEngine (GLES2-AnchorCenter): base of the drawn entities; keeps shader and blending settings
// (nothing draws with them) and tells subclasses when their size changed.
package org.andengine.entity.shape;

import android.opengl.GLES20;

import org.andengine.entity.Entity;
import org.andengine.opengl.shader.ShaderProgram;

public abstract class Shape extends Entity implements IShape {
	protected ShaderProgram mShaderProgram;
	protected boolean mBlendingEnabled;
	protected int mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
	protected int mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;

	public Shape(final float pX, final float pY, final ShaderProgram pShaderProgram) {
		super(pX, pY);
		this.mShaderProgram = pShaderProgram;
	}

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight, final ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight);
		this.mShaderProgram = pShaderProgram;
	}

	public void setShaderProgram(final ShaderProgram pShaderProgram) {
		this.mShaderProgram = pShaderProgram;
	}

	public void setBlendingEnabled(final boolean pBlendingEnabled) {
		this.mBlendingEnabled = pBlendingEnabled;
	}

	@Override
	public void setWidth(final float pWidth) {
		super.setWidth(pWidth);
		this.onUpdateVertices();
	}

	@Override
	public void setHeight(final float pHeight) {
		super.setHeight(pHeight);
		this.onUpdateVertices();
	}

	@Override
	public void setSize(final float pWidth, final float pHeight) {
		super.setSize(pWidth, pHeight);
		this.onUpdateVertices();
	}

	protected abstract void onUpdateVertices();
}
