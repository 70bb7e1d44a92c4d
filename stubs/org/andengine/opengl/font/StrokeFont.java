// Stand-in for AndEngine (GLES2-AnchorCenter): a font whose letters have an outline; measured like Font.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class StrokeFont extends Font {
	public StrokeFont(final ITexture pTexture, final float pSize) {
		super(pTexture, pSize);
	}
}
