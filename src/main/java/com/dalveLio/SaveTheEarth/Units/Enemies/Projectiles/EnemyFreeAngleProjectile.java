/*
 * Fires a straight-line enemy shot at an angle the caller chooses, moving at 100 units per second
 * and drawn with the follow-projectile texture. A spawner sets it up in one of two ways: just left
 * of a given entity, or at an explicit point. Either way it plays a sound, and the caller then
 * uses setAngle to turn the angle into per-second x and y speeds. onManagedUpdate applies those
 * speeds every frame before the base update runs. Until setAngle has been called on an instance,
 * both speeds are zero, so the shot stays where it was placed.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class EnemyFreeAngleProjectile extends BaseEnemyProjectile {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final short FLAG = 103;

	/**
	 * Distance per second; each frame the shot moves this far times the elapsed seconds.
	 */
	private static final float PROJECTILE_SPEED = 100;

	// ===========================================================
	// Fields
	// ===========================================================

	private float mAngle;
	private float mXFactor;
	private float mYFactor;

	// ===========================================================
	// Constructors
	// ===========================================================

	public EnemyFreeAngleProjectile(final Hero pHero,
			final Entity pEnemyLayer,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mEnemyFollowProjectile, pProjectilePool, pResourceManager);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	@Override
	public int getFlag() {
		return FLAG;
	}

	@Override
	public void setupProjectile(final IEntity pEntity) {
		// With an entity at x=200 of width 40 and a shot of width 20, x = 200 - 20 - 10 = 170.
		// With centre-anchored positions this puts the shot flush against the entity's left side,
		// at the entity's height.
		setPosition(pEntity.getX() - pEntity.getWidth() * 0.5f - this.getWidth() * 0.5f, pEntity.getY());
		// The position is set first, so the base setup runs with the shot already placed.
		super.setupProjectile();
		this.mResourceManager.getSoundManager().playFX(SoundManager.HADUKEN, 0.45f);
	}
	
	@Override
	public void setupProjectile(final float pX, final float pY, final IEntity pEntity) {
		setPosition(pX, pY);
		super.setupProjectile(pX, pY, pEntity);
		this.mResourceManager.getSoundManager().playFX(SoundManager.HADUKEN, 0.45f);
	}

	public void setAngle(float pAngle) {
		this.mAngle = pAngle;
		// The sprite is turned by 180 plus the angle, so angle 0 shows it rotated half a turn.
		this.setRotation(180 + pAngle);
		
		// Split the speed into x and y components along the given angle.
		mXFactor = (float) (PROJECTILE_SPEED * Math.cos( Math.toRadians(pAngle)));
		// Angle 0 gives (100, 0); angle 90 gives about (0, 100), which onManagedUpdate turns into
		// motion toward smaller y.
		mYFactor = (float) (PROJECTILE_SPEED * Math.sin( Math.toRadians(pAngle)));
	}


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
        // Y is subtracted, so positive angles move toward smaller y. Scaling by elapsed seconds
        // keeps the speed the same at any frame rate.
        this.setPosition(this.mX + mXFactor * pSecondsElapsed, this.mY - mYFactor * pSecondsElapsed);
		super.onManagedUpdate(pSecondsElapsed);
	}

}
