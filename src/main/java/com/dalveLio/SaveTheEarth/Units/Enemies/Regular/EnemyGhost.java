/*
 * Defines a level-1 regular enemy with the ghost texture, 15 hitpoints and 2 charges, firing
 * angle-to-hero projectiles. The constructor sets mHitpoints, creates its own EnemyShotSpawner on
 * the shared projectile pool, and then sets the sprite to 20% opacity. Getters return constants,
 * and decorateEnemyFeatures is empty, so the rest comes from BaseEnemy.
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

public class EnemyGhost extends BaseEnemy {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final int CHARGES = 2;
	/**
	 * getHitpoints returns this constant rather than the mHitpoints field.
	 */
	public static final int HITPOINTS = 15;

	// ===========================================================
	// Constructors
	// ===========================================================

	public EnemyGhost(final EnemyPool<BaseEnemy> pEnemyPool,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager) {
		super(pResourceManager.mEnemyGhost1TextureRegion, pEnemyPool, pProjectilePool, pResourceManager);
		// Set after super so this value replaces the base constructor's.
		this.mHitpoints = HITPOINTS;
		// Angle-to-hero shots with values 3, 7 and 0.6; the second value, 7, is the lowest among
		// these regular enemies.
		mEnemyShotSpawner = new EnemyShotSpawner(3f,7f,0.6f, mProjectilePool, BaseEnemyProjectile.ENEMY_ANGLE_TO_HERO_PROJECTILE, this);
		
		// The enemy is drawn at 20% opacity from construction; nothing in this class raises it
		// again.
		this.setAlpha(0.2f);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	@Override
	public short getFlag() {
		return EnemyConstants.GHOST_1;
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
		// The level is fixed at 1.
		return 1;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void decorateEnemyFeatures() {}

}
