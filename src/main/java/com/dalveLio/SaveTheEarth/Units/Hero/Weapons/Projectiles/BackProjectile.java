/*
 * Hero projectile rotated 180 degrees that deals 5 damage. It moves toward decreasing x at 1000
 * units per second with a small random vertical drift. It plays the default shot sound each time
 * it is set up.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.Entity;

public class BackProjectile extends BaseProjectile  {
    private  int mTravelHeight;
    private static final float PROJECTILE_SPEED = 1000;
    private static final int DAMAGE = 5;
    public static final short FLAG = 8;
    
	public BackProjectile(Hero pHero, Entity pEnemyLayer, ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mDefaultProjectileTextureRegion, pProjectilePool, pResourceManager);
		mDamage = DAMAGE;
		// Rotation is set once here because it is the same for every shot.
		setRotation(180);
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
    public void setupProjectile(){
        // Drift magnitude is an int from 1 to 5. onManagedUpdate multiplies it by 10, giving 10 to
        // 50 units per second vertically against 1000 horizontally.
        mTravelHeight = (int)((Math.random() * 5) + 1);
        // randomly flip the vertical drift
        int chooseNegative = (int)((Math.random() * 2) + 1);
        // chooseNegative is 1 or 2, so about half of all shots drift the other way.
        if (chooseNegative == 1){
            mTravelHeight *= -1;
        }
        
        setPosition(mHero.getX() + mHero.getWidth() * 0.5f + getWidth() * 0.5f, mHero.getY() - 3);
        super.setupProjectile();
        // Plays after the base setup has made the projectile visible.
        mResourceManager.getSoundManager().playFX(SoundManager.DEFAULT_PROJECTILE);
    }
	
    @Override  
    protected void onManagedUpdate(float pSecondsElapsed) {  
        //move the bullets according to set directions  
           
        setPosition(mX - PROJECTILE_SPEED * pSecondsElapsed * mCamera.getScaleFactor(), mY + mTravelHeight *pSecondsElapsed * 10 * mCamera.getScaleFactor());

        super.onManagedUpdate(pSecondsElapsed);
        
    }     

}
