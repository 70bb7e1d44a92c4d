// Stand-in for AndEngine (GLES2-AnchorCenter): keeps the textures to load and unload. Textures may be queued from any
// thread; updateTextures() (the engine's per-frame texture step) loads and unloads them and fires their listeners.
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
	private final ArrayList<ITexture> mTexturesToBeLoaded = new ArrayList<ITexture>();
	private final ArrayList<ITexture> mTexturesToBeUnloaded = new ArrayList<ITexture>();

	public synchronized boolean loadTexture(final ITexture pTexture) {
		this.mTexturesToBeUnloaded.remove(pTexture);
		if(pTexture.isLoadedToHardware() || this.mTexturesToBeLoaded.contains(pTexture)) {
			return false;
		}
		this.mTexturesToBeLoaded.add(pTexture);
		return true;
	}

	public synchronized boolean unloadTexture(final ITexture pTexture) {
		this.mTexturesToBeLoaded.remove(pTexture);
		if(!pTexture.isLoadedToHardware() || this.mTexturesToBeUnloaded.contains(pTexture)) {
			return false;
		}
		this.mTexturesToBeUnloaded.add(pTexture);
		return true;
	}

	public void updateTextures() {
		final ArrayList<ITexture> toLoad;
		final ArrayList<ITexture> toUnload;
		synchronized(this) {
			toLoad = new ArrayList<ITexture>(this.mTexturesToBeLoaded);
			toUnload = new ArrayList<ITexture>(this.mTexturesToBeUnloaded);
			this.mTexturesToBeLoaded.clear();
			this.mTexturesToBeUnloaded.clear();
		}
		for(final ITexture texture : toUnload) {
			texture.unloadFromHardware();
		}
		for(final ITexture texture : toLoad) {
			texture.loadToHardware();
		}
	}
}
