/*
 * Defines three int constants, 0 to 2, one value per name.
 */
package com.dalveLio.SaveTheEarth.Resources.TexturePacker;

public interface STELevel2 {
	public static final int DESERT_1_ID = 0;
	public static final int DESERT_2_ID = 1;
	public static final int DESERT_BG_ID = 2;
}
