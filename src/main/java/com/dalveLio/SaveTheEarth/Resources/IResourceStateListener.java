package com.dalveLio.SaveTheEarth.Resources;

/**
 * The listener is told only that loading finished, with no further details.
 */
public interface IResourceStateListener {

	/**
	 * Callback when all Textures have been loaded
	 */
	public void onTexturesLoaded();

}
