/*
 * A regular level-one enemy built on BaseEnemy with 5 hitpoints and 1 charge. The constructor
 * gives its texture region and pools to the base class, then creates a shot spawner that fires
 * ENEMY_FOLLOW_HERO_PROJECTILE; each getter returns a fixed value.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Regular;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyShotSpawner;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.BaseEnemyProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

public class EnemyRed1 extends BaseEnemy {

	public static final int CHARGES 	 = 1;
	public static final int HITPOINTS 	 = 5;

	public EnemyRed1(EnemyPool<BaseEnemy> pEnemyPool,
			ProjectilePool<BaseProjectile> pProjectilePool,
			ResourceManager pResourceManager) {
		super(pResourceManager.mEnemyRed1TextureRegion, pEnemyPool,
				pProjectilePool, pResourceManager);

		// Set after the base constructor has run. getHitpoints reports the HITPOINTS constant
		// rather than this field.
		mHitpoints = HITPOINTS;
		// Unlike most enemies here, the third spawner value is 0f. The inherited pool field and
		// this enemy are passed along.
		mEnemyShotSpawner = new EnemyShotSpawner(5f, 10f, 0f, mProjectilePool,
				BaseEnemyProjectile.ENEMY_FOLLOW_HERO_PROJECTILE, this);

	}

	@Override
	public short getFlag() {
		return EnemyConstants.RED_1;
	}

	@Override
	public int getEnemyType() {
		return EnemyConstants.TYPE_REGULAR;
	}

	@Override
	public int getCharges() {
		return CHARGES;
	}

	@Override
	public int getHitpoints() {
		return HITPOINTS;
	}

	@Override
	public int getEnemyLevel() {
		return 1;
	}

	/**
	 * Left empty, adding nothing at this hook.
	 */
	@Override
	protected void decorateEnemyFeatures() {
	}


}
