/*
 * Defines a semi-boss enemy that starts with 200 hitpoints, reports 18 charges and fires
 * ENEMY_SEMIBOSS_PROJECTILE2 shots through its own EnemyShotSpawner. Construction first hands
 * BaseSemiBoss the Red texture region, the shared enemy and projectile pools, the resource manager
 * and the manager's engine. Only then are the unit's hitpoints and spawner set. Its getters return
 * constants, so every instance answers alike.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.SemiBosses;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseSemiBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyShotSpawner;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.BaseEnemyProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

public class RedSemiBoss extends BaseSemiBoss {
	// ===========================================================
	// Constants
	// ===========================================================
	public static final int HITPOINTS = 200;
	/**
	 * Returned as is by getCharges.
	 */
	public static final int CHARGES = 18;

	// ===========================================================
	// Fields
	// ===========================================================

	// ===========================================================
	// Constructors
	// ===========================================================

	public RedSemiBoss(EnemyPool<BaseEnemy> pEnemyPool, ProjectilePool<BaseProjectile> pProjectilePool,
			ResourceManager pResourceManager) {
		// The texture region and engine are both read from pResourceManager, so it must be
		// non-null when this constructor runs.
		super(pResourceManager.mEnemyRedSemibossTextureRegion,
				pEnemyPool, pProjectilePool, pResourceManager,
				pResourceManager.getEngine());

		// Defaults
		this.mHitpoints = HITPOINTS;
		// These run once super(...) has returned, replacing any hitpoint or spawner value set
		// during superclass construction. The spawner takes the current mProjectilePool and this
		// enemy as its owner. The integers 2, 2 and 1 are interpreted by EnemyShotSpawner, not
		// here.
		this.mEnemyShotSpawner = new EnemyShotSpawner(2, 2, 1, this.mProjectilePool, BaseEnemyProjectile.ENEMY_SEMIBOSS_PROJECTILE2,
				this);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public short getFlag() {
		// Identifies this unit as RED_3_SEMIBOSS in EnemyConstants.
		return EnemyConstants.RED_3_SEMIBOSS;
	}

	@Override
	public int getEnemyType() {
		// Same semi-boss type as the Blue and Gray classes.
		return EnemyConstants.TYPE_SEMIBOSS;
	}

	@Override
	public int getCharges() {
		return CHARGES;
	}

	@Override
	public int getHitpoints() {
		// Gives back the constant, not mHitpoints, so the result is 200 regardless of what
		// mHitpoints holds.
		return HITPOINTS;
	}

	@Override
	public int getEnemyLevel() {
		// Level is fixed at 1.
		return 1;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void decorateEnemyFeatures() {
		// Nothing to decorate
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	@Override
	public float getSpawnTime() {
		// Returns 0 without reading any state.
		return 0;
	}

}
