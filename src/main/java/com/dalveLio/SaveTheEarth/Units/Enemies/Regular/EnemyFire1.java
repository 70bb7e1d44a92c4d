/*
 * Defines a level-1 regular enemy with 5 hitpoints and 2 charges, drawn with the yellow texture
 * region. Unlike the Blue and Gray enemies, it fires projectiles of the angle-to-hero kind. The
 * constructor sets mHitpoints and builds its own EnemyShotSpawner on the shared projectile pool.
 * Getters return constants, and decorateEnemyFeatures is empty, so BaseEnemy supplies the rest.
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

public class EnemyFire1 extends BaseEnemy {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final int CHARGES = 2;
	/**
	 * getHitpoints returns this constant, not the current mHitpoints.
	 */
	public static final int HITPOINTS = 5;

	// ===========================================================
	// Constructors
	// ===========================================================

	public EnemyFire1(final EnemyPool<BaseEnemy> pEnemyPool,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager) {
		// The texture comes from the yellow region even though the flag is FIRE_1.
		super(pResourceManager.mEnemyYellow1TextureRegion, pEnemyPool, pProjectilePool, pResourceManager);
		// Set after super so it wins over the base constructor's value.
		this.mHitpoints = HITPOINTS;
		// Passes ENEMY_ANGLE_TO_HERO_PROJECTILE, with 0.2 as its third value against 0.8 for the
		// Blue enemies.
		mEnemyShotSpawner = new EnemyShotSpawner(3f,10f,0.2f, mProjectilePool, BaseEnemyProjectile.ENEMY_ANGLE_TO_HERO_PROJECTILE, this);
		
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	@Override
	public short getFlag() {
		return EnemyConstants.FIRE_1;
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
		// The level is hard-coded to 1.
		return 1;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void decorateEnemyFeatures() {}

}
