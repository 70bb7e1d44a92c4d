// Stand-in for AndEngine (GLES2-AnchorCenter): base texture with a size and a load state; no pixels and no GL.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	protected final TextureManager mTextureManager;
	protected final int mWidth;
	protected final int mHeight;
	protected volatile boolean mLoadedToHardware;
	protected volatile ITextureStateListener mTextureStateListener;

	public Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public void load() {
		this.mTextureManager.loadTexture(this);
	}

	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	/**
	 * Unlike AndEngine, which creates the GL texture and uploads its pixels here, this stub only
	 * sets the flag and tells the listener.
	 */
	@Override
	public void loadToHardware() {
		this.mLoadedToHardware = true;
		final ITextureStateListener listener = this.mTextureStateListener;
		if(listener != null) {
			listener.onLoadedToHardware(this);
		}
	}

	@Override
	public void unloadFromHardware() {
		this.mLoadedToHardware = false;
		final ITextureStateListener listener = this.mTextureStateListener;
		if(listener != null) {
			listener.onUnloadedFromHardware(this);
		}
	}

	@Override
	public void setTextureStateListener(final ITextureStateListener pTextureStateListener) {
		this.mTextureStateListener = pTextureStateListener;
	}
}
