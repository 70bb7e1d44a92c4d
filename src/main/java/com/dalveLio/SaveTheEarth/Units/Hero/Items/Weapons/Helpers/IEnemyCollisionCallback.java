/*
 * Called by EnemyCollision.checkCollisionWithCallback for each enemy or boss part that is hit.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers;

import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;

public interface IEnemyCollisionCallback {
	public void onEnemyCollision(BaseEnemy pEnemy);
}
