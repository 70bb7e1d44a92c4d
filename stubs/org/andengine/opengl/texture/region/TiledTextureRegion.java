// Stand-in for AndEngine (GLES2-AnchorCenter): a texture region cut into equal tiles, row by row.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Cuts a texture area into a grid of tile regions, indexed row by row. The whole region reports
 * the first tile's position and size.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
	protected final ITexture mTexture;
	protected final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions;
	}

	/** Tiles are pTextureWidth / pTileColumns by pTextureHeight / pTileRows texture pixels; tile index = row * columns + column. */
	public static TiledTextureRegion create(final ITexture pTexture, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows, final boolean pRotated) {
		final ITextureRegion[] textureRegions = new ITextureRegion[pTileColumns * pTileRows];
		final int tileWidth = pTextureWidth / pTileColumns;
		final int tileHeight = pTextureHeight / pTileRows;
		for(int row = 0; row < pTileRows; row++) {
			for(int column = 0; column < pTileColumns; column++) {
				textureRegions[row * pTileColumns + column] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight, pRotated);
			}
		}
		return new TiledTextureRegion(pTexture, textureRegions);
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	@Override
	public float getWidth(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex].getWidth();
	}

	@Override
	public float getHeight(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex].getHeight();
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public float getTextureX() {
		return this.mTextureRegions[0].getTextureX();
	}

	@Override
	public float getTextureY() {
		return this.mTextureRegions[0].getTextureY();
	}

	/** Moves every tile along with the first one. */
	@Override
	public void setTexturePosition(final float pTextureX, final float pTextureY) {
		final float dX = pTextureX - this.getTextureX();
		final float dY = pTextureY - this.getTextureY();
		for(final ITextureRegion textureRegion : this.mTextureRegions) {
			textureRegion.setTexturePosition(textureRegion.getTextureX() + dX, textureRegion.getTextureY() + dY);
		}
	}

	@Override
	public float getWidth() {
		return this.getWidth(0);
	}

	@Override
	public float getHeight() {
		return this.getHeight(0);
	}
}
