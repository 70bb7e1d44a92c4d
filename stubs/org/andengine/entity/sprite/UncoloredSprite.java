// Stand-in for AndEngine (GLES2-AnchorCenter): a sprite drawn without vertex colours (the particle type of
// BatchedSpriteParticleSystem).
package org.andengine.entity.sprite;

import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class UncoloredSprite extends Sprite {
	public UncoloredSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, PositionTextureCoordinatesShaderProgram.getInstance());
	}
}
