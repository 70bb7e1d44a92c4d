/*
 * Fires a slower rocket that flies right with a fixed random drift, wobbles by rotating between
 * about -10 and 10 degrees, and can leave a smoke trail. setupProjectile picks the drift, places
 * the rocket and resets its rotation speed. It then runs the base setup and plays the rocket
 * sound. The smoke system comes from the GameLayer three parents up when the rocket is attached.
 * It is repositioned in each update and released on recycle, and each of these steps checks the
 * same FX setting. An explosion sound plays after the base collision handling.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers.SmokeParticleSystem;

import org.andengine.entity.Entity;

public class RocketProjectile extends BaseProjectile {

	public final static short FLAG = 5;
	private static final float PROJECTILE_SPEED = 300f;
	private static final int ROTATE_VEL = 100;
	private static final float SHOTING_DELAY = 1f;
	private static final int DAMAGE = 16;
	
	private int mTravelHeight;
	/**
	 * The rotation speed in degrees per second. It is 0 until setupProjectile sets it to 100, and
	 * it flips sign at the wobble limits.
	 */
	private int mRotationVel = 0;
	
	private SmokeParticleSystem mParticleSystem;
	
	public RocketProjectile(final Hero pHero, final Entity pEnemyLayer, ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mRocketProjectileTextureRegion, pProjectilePool, pResourceManager);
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
		// The drift is one of -5 to -1 or 1 to 5 and is chosen once for each launch.
		mTravelHeight = (int) (Math.random() * 5) + 1;
		if (((int) (Math.random() * 2) + 1) == 1) mTravelHeight *= -1;
		
		// The rocket starts half its width right of the hero's centre and 3 units above it, in the
		// same place as the homing rocket.
		setPosition(mHero.getX() + mHero.getWidth() * 0.5f + getWidth() * 0.5f, mHero.getY()- 3);
		mRotationVel = ROTATE_VEL;
		super.setupProjectile();
		
		mResourceManager.getSoundManager().playFX(SoundManager.ROCKET, 0.7f);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Drift and speed are both scaled by the camera. At scale 1 and 0.02 s per frame, the
		// rocket moves 6 units right, and a drift of -5 moves it 1 unit in y.
		setPosition(mX + PROJECTILE_SPEED * pSecondsElapsed * mCamera.getScaleFactor(), mY + mTravelHeight * pSecondsElapsed * 10 * mCamera.getScaleFactor());
		// Once the angle passes 10 degrees the speed turns negative, and past -10 degrees it turns
		// positive again, which keeps the wobble inside that range.
		if (mRotationVel > 0 && getRotation() > 10) mRotationVel *= -1;
		else if (mRotationVel < 0 && getRotation() < -10)  mRotationVel *= -1;		
		setRotation(getRotation() + mRotationVel * pSecondsElapsed);
		
		super.onManagedUpdate(pSecondsElapsed);
		
		// The smoke is kept 25 scaled units behind the rocket and is used only when FX are
		// enabled, the same condition under which onAttached obtains it.
		if(STEActivity.mItemsCatalog.areFXEnabled()) mParticleSystem.updateParticleSpawnPosition(mX - 25f * mCamera.getScaleFactor(), mY);
	}
	
	@Override
	protected void onCollision() {
		super.onCollision();
		mResourceManager.getSoundManager().playFX(SoundManager.EXPLOSION);
	}

	@Override
	public void onAttached() {
		// The smoke system is taken from the GameLayer only when FX are enabled.
		if(STEActivity.mItemsCatalog.areFXEnabled()) mParticleSystem =  ((GameLayer)getParent().getParent().getParent()).obtainSmokeParticleSystem();
		
		super.onAttached();
	}
	
	@Override
	public void recycle() {
		// The smoke system is released before the base recycle, checking the same FX setting used
		// when it was obtained.
		if(STEActivity.mItemsCatalog.areFXEnabled()) mParticleSystem.recycle();
		
		super.recycle();
	}
}
