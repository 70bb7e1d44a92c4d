/*
 * Fires a fast red shot from just above the hero's centre with a random up or down drift. It hits
 * harder than the blue shot and plays the same electric sound, louder, at volume 0.5.
 * setupProjectile picks the drift, plays the sound and places the shot before the base setup runs.
 * onManagedUpdate moves the shot before calling the base update.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.Entity;

public class RedProjectile extends BaseProjectile {

	public final static short FLAG = 4;
	private static final float PROJECTILE_SPEED = 1000f;
	private static final int DAMAGE = 15;
	private int mTravelHeight;
	
	public RedProjectile(final Hero pHero, final Entity pEnemyLayer, ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mRedProjectileTextureRegion, pProjectilePool, pResourceManager);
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
	public void setupProjectile() {
		// The drift is an integer from 1 to 5, negated on roughly half of the setups, so the shot
		// always slopes slightly.
		mTravelHeight = (int) (Math.random() * 5) + 1;
		if (((int) (Math.random() * 2) + 1) == 1) mTravelHeight *= -1;
		
		mResourceManager.getSoundManager().playFX(SoundManager.ELECTRIC, 0.5f);
		
		setPosition(mHero.getX() + mHero.getWidth() * 0.5f - getWidth() * 0.5f, mHero.getY()- 5);	
		super.setupProjectile();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// At scale 1 and 0.01 s per frame, the shot moves 10 units right, and a drift of 2 moves
		// it 0.2 in y.
		setPosition(mX + PROJECTILE_SPEED * pSecondsElapsed * mCamera.getScaleFactor(), mY + mTravelHeight * pSecondsElapsed * 10 * mCamera.getScaleFactor());
		super.onManagedUpdate(pSecondsElapsed);
	}
}
