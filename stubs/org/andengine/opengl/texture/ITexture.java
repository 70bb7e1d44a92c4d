// Stand-in for AndEngine (GLES2-AnchorCenter): a texture. load()/unload() queue it in its TextureManager;
// TextureManager.updateTextures() then moves it to or from the (pretend) hardware and tells its listener.
package org.andengine.opengl.texture;

public interface ITexture {
	public void load();
	public boolean isLoadedToHardware();
	public void loadToHardware();
	public void unloadFromHardware();
	public void setTextureStateListener(ITextureStateListener pTextureStateListener);
}
