// Stand-in for AndEngine (GLES2-AnchorCenter): a rectangle of a texture. A rotated region is stored turned by 90
// degrees in its texture: getWidth()/getHeight() give its upright size, the swapped texture extent.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	public ITexture getTexture();
	public float getTextureX();
	public float getTextureY();
	public void setTexturePosition(float pTextureX, float pTextureY);
	public float getWidth();
	public float getHeight();
}
