/*
 * Defines a level-1 regular enemy with the Blue2_2 texture, 15 hitpoints and 3 charges, firing
 * default enemy projectiles. The constructor stores the hitpoint constant in mHitpoints and
 * creates a dedicated EnemyShotSpawner on the shared projectile pool. The getters only return
 * constants, and decorateEnemyFeatures is empty, leaving the rest to BaseEnemy.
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

public class EnemyBlue2_2 extends BaseEnemy {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final int CHARGES = 3;
	/**
	 * getHitpoints returns this constant, so it does not reflect later changes to mHitpoints.
	 */
	public static final int HITPOINTS = 15;

	// ===========================================================
	// Constructors
	// ===========================================================

	public EnemyBlue2_2(final EnemyPool<BaseEnemy> pEnemyPool,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager) {
		super(pResourceManager.mEnemyBlue2_2TextureRegion, pEnemyPool, pProjectilePool, pResourceManager);
		// Placed after super so this value replaces the base constructor's.
		this.mHitpoints = HITPOINTS;
		// The first spawner value, 2, is the lowest among these regular enemies; it uses the
		// mProjectilePool field and passes this enemy.
		mEnemyShotSpawner = new EnemyShotSpawner(2f,8f,0.8f, mProjectilePool, BaseEnemyProjectile.ENEMY_DEFAULTPROJECTILE, this);
		
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	@Override
	public short getFlag() {
		return EnemyConstants.BLUE_2_2;
	}
	
	@Override
	public int getEnemyType() {
		return EnemyConstants.TYPE_REGULAR;
	}
	@Override
	public int getCharges() {
		// Three charges, the highest count among these regular enemies.
		return CHARGES;
	}
	
	@Override
	public int getHitpoints() {
		return HITPOINTS;
	}
	
	@Override
	public int getEnemyLevel() {
		// The level stays 1 even though this enemy has the most hitpoints of the Blue variants.
		return 1;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void decorateEnemyFeatures() {}

}
