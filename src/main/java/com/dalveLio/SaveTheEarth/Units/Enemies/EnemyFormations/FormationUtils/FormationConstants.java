/*
 * Short identifiers for formation kinds, with FORMATION_COUNT giving how many exist.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils;

public class FormationConstants
{
	public static final short CIRCLE_FORMATION = 0;
	public static final short FORMATION_COUNT = 1;
}
