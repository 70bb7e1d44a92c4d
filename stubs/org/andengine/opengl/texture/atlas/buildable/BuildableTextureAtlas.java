// Stand-in for AndEngine (GLES2-AnchorCenter): collects sources with their regions; build() has the builder place the
// sources and moves each region to its source's place.
package org.andengine.opengl.texture.atlas.buildable;

import java.util.ArrayList;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BuildableTextureAtlas<S extends ITextureAtlasSource, T> extends Texture implements IBuildableTextureAtlas<S, T> {
	private final ArrayList<S> mTextureAtlasSources = new ArrayList<S>();
	private final ArrayList<ITextureRegion> mTextureRegions = new ArrayList<ITextureRegion>();

	public BuildableTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		super(pTextureManager, pWidth, pHeight);
	}

	public void addTextureAtlasSource(final S pTextureAtlasSource, final ITextureRegion pTextureRegion) {
		this.mTextureAtlasSources.add(pTextureAtlasSource);
		this.mTextureRegions.add(pTextureRegion);
	}

	/**
	 * Unlike AndEngine, whose buildable atlas wraps an inner texture atlas that the builder places
	 * the sources into, this stub is itself the texture, and build only moves each region.
	 */
	public IBuildableTextureAtlas<S, T> build(final ITextureAtlasBuilder<S, T> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		pTextureAtlasBuilder.build(this.mWidth, this.mHeight, this.mTextureAtlasSources);
		for(int i = 0; i < this.mTextureAtlasSources.size(); i++) {
			final S source = this.mTextureAtlasSources.get(i);
			this.mTextureRegions.get(i).setTexturePosition(source.getTextureX(), source.getTextureY());
		}
		this.mTextureAtlasSources.clear();
		this.mTextureRegions.clear();
		return this;
	}
}
