/*
 * Fires a slow projectile that moves straight right with no vertical drift and reports a 5-second
 * shot delay. Collision is handed to EnemyCollision together with the layer of enemies and
 * mDamage. setupProjectile centres the shot on the hero, runs the base setup and then plays its
 * sound.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;

import org.andengine.entity.Entity;

public class HadukenProjectile extends BaseProjectile {

	public final static short FLAG = 6;
	private static final float PROJECTILE_SPEED = 350f;
	/**
	 * getShotDelay returns this value. It is the longest delay among these projectiles, which
	 * otherwise use 1.
	 */
	private static final float SHOTING_DELAY = 5f;
	private static final int DAMAGE = 1;
	
	public HadukenProjectile(final Hero pHero, final Entity pEnemyLayer, ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mWeaponHadukenTextureRegion, pProjectilePool, pResourceManager);
		mDamage = DAMAGE;
	}

	@Override
	public int getFlag() {
		return FLAG;
	}

	@Override
	public int getDamage() {
		return DAMAGE;
	}
	
	@Override
	public float getShotDelay() {
		return SHOTING_DELAY;
	}
	
	@Override
	public void setupProjectile() {
		setPosition(mHero.getX() + mHero.getWidth() * 0.5f - getWidth() * 0.5f, mHero.getY()- 5);
		super.setupProjectile();
		
		mResourceManager.getSoundManager().playFX(SoundManager.HADUKEN);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Only x changes, at 350 units per second times the camera scale. At scale 1 and 0.02 s
		// per frame, that is 7 units a frame.
		setPosition(mX + PROJECTILE_SPEED * pSecondsElapsed * mCamera.getScaleFactor(), mY);
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	protected boolean checkCollision() {
		// The collision test and the damage are handed to EnemyCollision instead of the base
		// check.
		return EnemyCollision.checkCollision(mEnemyLayer, this, mDamage);
	}
}
