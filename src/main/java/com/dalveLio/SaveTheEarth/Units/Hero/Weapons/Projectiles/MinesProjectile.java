/*
 * Lays a mine just right of the hero's centre that rocks back and forth. The class adds no
 * movement of its own. setupProjectile places the mine, resets its rocking speed, runs the base
 * setup and plays the mine sound. On collision it asks the GameLayer three parents up to show a
 * sonic boom at the mine's position.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.Entity;

public class MinesProjectile extends BaseProjectile {

	public final static short FLAG = 11;
	private static final int ROTATE_VEL = 10;
	private static final float SHOTING_DELAY = 1f;
	/**
	 * This is the highest damage among these projectiles.
	 */
	private static final int DAMAGE = 50;
	
	/**
	 * The rocking speed in degrees per second. setupProjectile resets it so that a reused mine
	 * does not keep the sign it had when it was recycled.
	 */
	private int mRotationVel = ROTATE_VEL;
	
	public MinesProjectile(final Hero pHero, final Entity pEnemyLayer, ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mMineTextureRegion, pProjectilePool, pResourceManager);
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
		setPosition(mHero.getX() + mHero.getWidth() * 0.5f + getWidth() * 0.5f, mHero.getY()- 3);
		mRotationVel = ROTATE_VEL;
		super.setupProjectile();
		
		mResourceManager.getSoundManager().playFX(SoundManager.MINE);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// The sign flips once the angle passes 30 or -30 degrees. At 10 degrees per second, a full
		// swing from one limit to the other takes about 6 s.
		if (mRotationVel > 0 && getRotation() > 30) mRotationVel *= -1;
		else if (mRotationVel < 0 && getRotation() < -30)  mRotationVel *= -1;		
		setRotation(getRotation() + mRotationVel * pSecondsElapsed);
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void onCollision() {
		super.onCollision();
		((GameLayer)getParent().getParent().getParent()).showSonicBoom(getX(), getY(),0);
	}
}
