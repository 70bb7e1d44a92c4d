/*
 * Hero projectile tilted -20 degrees that deals 2 damage. Each frame it moves 1000 units per
 * second in x and +500 per second in y, both scaled by the camera's scale factor. Hit testing and
 * off-screen recycling come from BaseProjectile.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.Entity;

public class AngleUpProjectile extends BaseProjectile {
    private  int mTravelHeight;
    private static final float PROJECTILE_SPEED = 1000;
    private static final int DAMAGE = 2;
    public static final short FLAG = 1;

	public AngleUpProjectile(Hero pHero, Entity pEnemyLayer, ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mDefaultProjectileTextureRegion, pProjectilePool, pResourceManager);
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
    public void setupProjectile(){
        // 5 times the factor 100 in onManagedUpdate gives 500 per second; at 0.016 s and scale 1,
        // one frame moves +16 in x and +8 in y.
        mTravelHeight = 5;
        setRotation(-20);
        setPosition(mHero.getX() + mHero.getWidth() * 0.5f + getWidth() * 0.5f, mHero.getY() - 3);
        super.setupProjectile();
    }
	
    @Override  
    protected void onManagedUpdate(float pSecondsElapsed) {  
        //move the bullets according to set directions  
           
        setPosition(mX + PROJECTILE_SPEED * pSecondsElapsed * mCamera.getScaleFactor(), mY + mTravelHeight *pSecondsElapsed * 100 * mCamera.getScaleFactor());

        // Moves first, so the base collision and bounds checks use the updated position.
        super.onManagedUpdate(pSecondsElapsed);
        
    }     

}
