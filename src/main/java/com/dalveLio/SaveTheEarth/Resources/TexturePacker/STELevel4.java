/*
 * Defines two int constants, 0 and 1, readable unqualified by implementing classes.
 */
package com.dalveLio.SaveTheEarth.Resources.TexturePacker;

public interface STELevel4 {
	public static final int LEVEL4_BG_ID = 0;
	public static final int PARTICLE_ID = 1;
}
