// Stand-in for AndEngine (GLES2-AnchorCenter): a texture region cut into tiles; the ITextureRegion getters answer
// for the first tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	public int getTileCount();
	public float getWidth(int pTileIndex);
	public float getHeight(int pTileIndex);
}
