// Stand-in for AndEngine (GLES2-AnchorCenter): texture filtering options (a name only: nothing samples textures).
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
