// Stand-in for AndEngine (GLES2-AnchorCenter): an image to be placed in a texture atlas.
package org.andengine.opengl.texture.atlas.source;

public interface ITextureAtlasSource {
	public int getTextureX();
	public int getTextureY();
	public void setTexturePosition(int pTextureX, int pTextureY);
	public int getTextureWidth();
	public int getTextureHeight();
}
