/*
 * Integer flags that the switch in LayerSelector.setLayerOverride maps to layers; any other value
 * matches no case.
 */
package com.dalveLio.SaveTheEarth.Layers;

public class LayerConstants {
	public static final int FLAG_MENU = 0;
	public static final int FLAG_OPTIONS = 1;
	public static final int FLAG_SHOP = 2;
	public static final int FLAG_LEVELSELECT = 3;
	public static final int FLAG_WORLD_ONE = 4;
	public static final int FLAG_WORLD_TWO = 5;
	public static final int FLAG_WORLD_THREE = 6;
	public static final int FLAG_WORLD_FOUR = 7;
}
