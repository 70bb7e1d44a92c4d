// Stand-in for AndEngine (GLES2-AnchorCenter): a texture atlas whose sources are placed when it is built.
package org.andengine.opengl.texture.atlas.buildable;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public interface IBuildableTextureAtlas<S extends ITextureAtlasSource, T> extends ITexture {
}
