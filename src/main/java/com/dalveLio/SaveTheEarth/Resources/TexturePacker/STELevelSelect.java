/*
 * Defines eight int constants numbered 0 to 7 with no gaps, one value per name.
 */
package com.dalveLio.SaveTheEarth.Resources.TexturePacker;

public interface STELevelSelect {
	public static final int ARROW_ID = 0;
	public static final int EARTH_ID = 1;
	public static final int GLOW_BUTTON_ID = 2;
	public static final int LEVELBLOCKED_ID = 3;
	/**
	 * The four LEVELSELECT names take 4 to 7, so each value is its numeric suffix plus 3, for
	 * example LEVELSELECT1_ID is 1 + 3 = 4.
	 */
	public static final int LEVELSELECT1_ID = 4;
	public static final int LEVELSELECT2_ID = 5;
	public static final int LEVELSELECT3_ID = 6;
	public static final int LEVELSELECT4_ID = 7;
}
