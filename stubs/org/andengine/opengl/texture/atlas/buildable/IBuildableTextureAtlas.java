// Stand-in for AndEngine (GLES2-AnchorCenter): a texture atlas whose sources are placed when it is built.
package org.andengine.opengl.texture.atlas.buildable;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;

public interface IBuildableTextureAtlas<S extends ITextureAtlasSource, T> extends ITexture {
	/** Adds a source; pTextureRegion is moved to the source's place when the atlas is built. */
	public void addTextureAtlasSource(S pTextureAtlasSource, ITextureRegion pTextureRegion);
	public IBuildableTextureAtlas<S, T> build(ITextureAtlasBuilder<S, T> pTextureAtlasBuilder) throws TextureAtlasBuilderException;
}
