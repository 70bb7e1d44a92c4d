/*
 * Callbacks an icon uses to start levels and report finished transitions.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.LevelSelect;

public interface ILevelSelected {

	public void onStartLevel (int pLevelToStart);
	public boolean canStartLevel ();
	public void onChangeWorldFinished ();
	
}
