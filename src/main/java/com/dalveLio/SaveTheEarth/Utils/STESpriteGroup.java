package com.dalveLio.SaveTheEarth.Utils;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Layer holding every projectile of a world.
 * The projectiles share one texture and are drawn as one batch of up to pCapacity sprites;
 * for the game it is the entity whose children are the projectiles.
 */
public class STESpriteGroup extends Entity
{
	//    =================================================================
	//    Constructor
	//    =================================================================

	public STESpriteGroup(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		// The group is an empty Entity; the projectiles attach to it as children.
		super();
	}
}
