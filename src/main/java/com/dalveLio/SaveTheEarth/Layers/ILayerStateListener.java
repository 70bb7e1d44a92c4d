/*
 * Callbacks GenericLayer fires around its slides and when its content loads or unloads.
 */
package com.dalveLio.SaveTheEarth.Layers;

public interface ILayerStateListener {
	public void onTransitionInStarted();
	public void onTransitionInFinished();
	public void onTransitionOutStarted();
	public void onTransitionOutFinished();
	public void onLoadLayer();
	public void onUnloadLayer();
}
