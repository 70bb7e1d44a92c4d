// Stand-in for AndEngine (GLES2-AnchorCenter): told when a texture reaches or leaves the (pretend) hardware.
package org.andengine.opengl.texture;

public interface ITextureStateListener {
	public void onLoadedToHardware(ITexture pTexture);
	public void onUnloadedFromHardware(ITexture pTexture);
}
