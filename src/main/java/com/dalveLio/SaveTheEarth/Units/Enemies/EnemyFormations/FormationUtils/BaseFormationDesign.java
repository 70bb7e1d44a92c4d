/*
 * Strategy that sets the positions of a formation's enemies relative to the formation's origin.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils;

import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;

public abstract class BaseFormationDesign
{

	public abstract void setupFormation(BaseEnemy[] pEnemies);
}
