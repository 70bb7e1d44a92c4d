// Stand-in for AndEngine (GLES2-AnchorCenter): a region of a texture pack, with its id.
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackTextureRegion extends TextureRegion {
	private final int mID;

	public TexturePackTextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pID, final boolean pRotated) {
		// Unlike AndEngine's region, this keeps no source name, source size or trim flag.
		super(pTexture, pX, pY, pWidth, pHeight, pRotated);
		this.mID = pID;
	}

	public int getID() {
		return this.mID;
	}
}
