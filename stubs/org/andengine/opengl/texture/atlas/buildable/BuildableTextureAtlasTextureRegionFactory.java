// Stand-in for AndEngine (GLES2-AnchorCenter): makes (tiled) regions for sources added to a buildable atlas; the regions
// get their place in the atlas when it is built.
package org.andengine.opengl.texture.atlas.buildable;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BuildableTextureAtlasTextureRegionFactory {
	public static <T extends ITextureAtlasSource, A> TextureRegion createFromSource(final BuildableTextureAtlas<T, A> pBuildableTextureAtlas, final T pTextureAtlasSource, final boolean pRotated) {
		final TextureRegion textureRegion = new TextureRegion(pBuildableTextureAtlas, 0, 0, pTextureAtlasSource.getTextureWidth(), pTextureAtlasSource.getTextureHeight(), pRotated);
		pBuildableTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, textureRegion);
		return textureRegion;
	}

	public static <T extends ITextureAtlasSource, A> TiledTextureRegion createTiledFromSource(final BuildableTextureAtlas<T, A> pBuildableTextureAtlas, final T pTextureAtlasSource, final int pTileColumns, final int pTileRows) {
		final TiledTextureRegion tiledTextureRegion = TiledTextureRegion.create(pBuildableTextureAtlas, 0, 0, pTextureAtlasSource.getTextureWidth(), pTextureAtlasSource.getTextureHeight(), pTileColumns, pTileRows, false);
		pBuildableTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, tiledTextureRegion);
		return tiledTextureRegion;
	}
}
