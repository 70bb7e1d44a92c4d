/*
 * Fires a rocket that moves steadily right while steering its y toward an enemy that it picks at
 * random and keeps while that enemy stays visible. It wobbles by rotating back and forth, and it
 * can trail smoke. The GameLayer is reached three parents up from the projectile. That layer
 * supplies the target, the smoke particle system and the sonic boom shown when the rocket hits.
 * The smoke system is taken in onAttached, moved in each update and released in recycle, and all
 * three steps check the same FX setting.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers.SmokeParticleSystem;

import org.andengine.entity.Entity;

public class HomingProjectile extends BaseProjectile {

	public final static short FLAG = 7;
	private static final float PROJECTILE_SPEED = 250f;
	private static final int ROTATE_VEL = 100;
	private static final float SHOTING_DELAY = 1f;
	private static final int DAMAGE = 16;
	/**
	 * The vertical steering speed in units per second. Unlike the x motion, it is not multiplied
	 * by the camera scale factor.
	 */
	private static final int HOMING_VEL = 150;

	private BaseEnemy mTarget;
	private int mRotationVel = 0;
	private SmokeParticleSystem mParticleSystem;
	
	public HomingProjectile(final Hero pHero, final Entity pEnemyLayer, ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mHomingTextureRegion, pProjectilePool, pResourceManager);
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
		// Clearing the target makes a reused rocket choose a fresh enemy instead of chasing the
		// one from its last flight.
		mTarget = null;
		mRotationVel = ROTATE_VEL;
		
		// The rocket starts half its width right of the hero's centre and 3 units above the hero's
		// y.
		setPosition(mHero.getX() + mHero.getWidth() * 0.5f + getWidth() * 0.5f, mHero.getY()- 3);
		super.setupProjectile();
		
		mResourceManager.getSoundManager().playFX(SoundManager.ROCKET, 0.7f);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		setPosition(mX + PROJECTILE_SPEED * pSecondsElapsed * mCamera.getScaleFactor(), mY);
		doHoming(pSecondsElapsed);
		// The rotation speed flips sign once the angle passes 10 or -10 degrees. At 100 degrees
		// per second the rocket swings across that range, for example from 10.5 down toward -10.
		if (mRotationVel > 0 && getRotation() > 10) mRotationVel *= -1;
		else if (mRotationVel < 0 && getRotation() < -10)  mRotationVel *= -1;		
		setRotation(getRotation() + mRotationVel * pSecondsElapsed);
		
		super.onManagedUpdate(pSecondsElapsed);
		
		// The smoke spawns 25 scaled units behind the rocket. This runs only when FX are enabled,
		// which matches the only case in which onAttached obtains the particle system.
		if(STEActivity.mItemsCatalog.areFXEnabled()) mParticleSystem.updateParticleSpawnPosition(mX - 25f * mCamera.getScaleFactor(), mY);
	}
	
	private boolean doHoming(float pSecondsElapsed){
		// A new random enemy is requested whenever there is no target or the target is no longer
		// visible. getRandomEnemy may return null, which leaves the rocket flying straight.
		if (mTarget==null || !mTarget.isVisible()) mTarget = ((GameLayer)getParent().getParent().getParent()).getRandomEnemy();
		
		boolean hasTarget = false;
		
		if (mTarget!=null && mTarget.isVisible()){
			hasTarget = true;
			// Within a 20-unit band around the target's y the rocket holds its height. Outside
			// that band it moves 150 units per second toward the target, for example 3 units at
			// 0.02 s.
			if (getY() -  20f > mTarget.getY())	setY(getY() - HOMING_VEL * pSecondsElapsed);
			else if (getY() + 20f < mTarget.getY())	setY(getY() + HOMING_VEL * pSecondsElapsed);
		}
		
		return hasTarget;
	}
	
	@Override
	public void onAttached() {
		// The smoke system is taken only when FX are enabled.
		if(STEActivity.mItemsCatalog.areFXEnabled()) mParticleSystem =  ((GameLayer)getParent().getParent().getParent()).obtainSmokeParticleSystem();
		
		super.onAttached();
	}
	
	@Override
	protected void onCollision() {
		super.onCollision();
		((GameLayer)getParent().getParent().getParent()).showSonicBoom(getX(), getY(), 90);
		mResourceManager.getSoundManager().playFX(SoundManager.EXPLOSION);
	}
	
	@Override
	public void recycle() {
		// The smoke system is released before the base recycle, under the same FX check used when
		// it was obtained.
		if(STEActivity.mItemsCatalog.areFXEnabled()) mParticleSystem.recycle();
		
		super.recycle();
	}
}
