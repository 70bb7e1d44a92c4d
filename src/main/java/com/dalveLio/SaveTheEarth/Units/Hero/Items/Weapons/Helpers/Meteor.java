/*
 * Drives a meteor sprite that stays hidden and skips updates until setFalling(true) launches it
 * from a random x at y 500. Each frame it moves by (250, -800) times the elapsed time. When
 * effects are enabled it trails a smoke particle system. It damages the first enemy it overlaps
 * through EnemyCollision. A hit, or falling below y -20, hides it again so the same instance can
 * be launched again.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers.SmokeParticleSystem;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.Entity;

public class Meteor extends STESprite {

	private static final int X_VEL = 250;
	private static final int Y_VEL = -800;
	
	private boolean mFalling = false;
	
	private Entity mEnemyLayer;
	private int mDamage;
	
	private ResourceManager mResourceManager;
	
	private SmokeParticleSystem mParticleSystem;
	
	public Meteor(ResourceManager pResourceManager, final Entity pEnemyLayer, final int pDamage) {
		super(0, 0, true, pResourceManager.mWeaponMeteorTextureRegion, pResourceManager);
		
		mDamage = pDamage;
		mEnemyLayer = pEnemyLayer;
		mResourceManager = pResourceManager;
		
        setVisible(false);
        setIgnoreUpdate(true);
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if (mFalling){
			// At 60 fps (0.0167 s per frame) this moves about 4.2 in x and -13.3 in y. The
			// 520-unit drop from 500 to -20 takes 0.65 s.
			setPosition(getX() + X_VEL * pSecondsElapsed, getY() + Y_VEL * pSecondsElapsed);
			if (STEActivity.mItemsCatalog.areFXEnabled()){
				mParticleSystem.updateParticleSpawnPosition(mX - 10, mY + getHeight() * 0.5f);
			}

			if (EnemyCollision.checkCollision(mEnemyLayer, this, mDamage)){
				// Recycles before the effects play. The GameLayer cast that follows needs the
				// meteor to sit three parents below a GameLayer.
				recycle();
				((GameLayer)getParent().getParent().getParent()).showSonicBoom(getX(), getY(), 0);
				mResourceManager.getSoundManager().playFX(SoundManager.EXPLOSION);
			}
			else if (getY() < -20){
				recycle();
			}
		}
	}
	
    private void recycle(){
        // Recycles the smoke system only under the same FX check that setFalling used to obtain
        // it.
        if (STEActivity.mItemsCatalog.areFXEnabled()){
        	mParticleSystem.recycle();
        }
        setFalling(false);
    }
	
	public void setFalling(boolean pFalling){
		mFalling = pFalling;
		if (pFalling){
			// Math.random() returns a value in [0, 1), so xPos runs from 50 to 749; for example,
			// 0.5 gives 400.
			final int xPos = (int)((Math.random() * 700) + 50);
			setPosition(xPos, 500);
			setIgnoreUpdate(false);
			setVisible(true);
			mResourceManager.getSoundManager().playFX(SoundManager.METEOR);
            if (STEActivity.mItemsCatalog.areFXEnabled()){
            	// The meteor must already be attached under a GameLayer before it is launched.
            	mParticleSystem = ((GameLayer)getParent().getParent().getParent()).obtainSmokeParticleSystem();
            }
		}
		else {
            setIgnoreUpdate(true);
            setVisible(false);
		}
		
	}
	
	public boolean isFalling(){
		return mFalling;
	}

}
