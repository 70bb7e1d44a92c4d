/*
 * Defines two int constants, 0 and 1, as implicitly static final fields.
 */
package com.dalveLio.SaveTheEarth.Resources.TexturePacker;

public interface STEMoga {
	public static final int BANNER_ID = 0;
	public static final int MOGACONTROLS_ID = 1;
}
