/*
 * Names four consecutive int constants, 0 through 3, so each name maps to one distinct number.
 */
package com.dalveLio.SaveTheEarth.Resources.TexturePacker;

public interface STEBig2 {
	public static final int BGLEVELSELECT_ID = 0;
	public static final int MISSION_ACCOMPLISHED_ID = 1;
	public static final int MISSIONSLISTBG_ID = 2;
	public static final int MISSIONSLISTITEMBG_ID = 3;
}
