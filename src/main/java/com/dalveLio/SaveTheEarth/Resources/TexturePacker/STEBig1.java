/*
 * Gives two names the int values 0 and 1 for shared reference.
 */
package com.dalveLio.SaveTheEarth.Resources.TexturePacker;

public interface STEBig1 {
	public static final int GAME_OVER_ID = 0;
	public static final int MENU_FG_ID = 1;
}
