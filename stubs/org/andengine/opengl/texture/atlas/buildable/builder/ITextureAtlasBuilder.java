// Stand-in for AndEngine (GLES2-AnchorCenter): places the sources of an atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public interface ITextureAtlasBuilder<T extends ITextureAtlasSource, A> {
	/** Sets each source's texture position inside a pWidth x pHeight atlas, or throws if they do not all fit. */
	public void build(int pWidth, int pHeight, List<T> pTextureAtlasSources) throws TextureAtlasBuilderException;

	public static class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
