// Stand-in for AndEngine (GLES2-AnchorCenter): an entity showing a texture region at a given size. The region may be
// null (the game's cached images are missing); nothing is drawn either way.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {
	/** 4 vertices of x, y, packed colour, u, v. */
	public static final int SPRITE_SIZE = 4 * 5;

	protected final ITextureRegion mTextureRegion;
	protected final IVertexBufferObject mSpriteVertexBufferObject;

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pShaderProgram);
		this.mTextureRegion = pTextureRegion;
		this.mSpriteVertexBufferObject = new HighPerformanceVertexBufferObject(pVertexBufferObjectManager, SPRITE_SIZE, DrawType.STATIC, true, null);
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		return this.mSpriteVertexBufferObject;
	}

	@Override
	protected void onUpdateVertices() {
	}
}
