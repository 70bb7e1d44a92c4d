/*
 * Aimed shot. At setup it measures the direction from its spawn point toward the hero, rotates the
 * sprite to that angle, and splits the speed of 100 into fixed x and y velocities. After that it
 * flies in a straight line and does not re-aim.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class EnemyAngleToHeroProjectile extends BaseEnemyProjectile
{
    public static final short FLAG= 102;
    private static final float PROJECTILE_SPEED = 100f;
	private float mAngle;
	private float mXFactor;
	private float mYFactor;
	public EnemyAngleToHeroProjectile(final Hero pHero, Entity pEnemyLayer,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager)
	{
		
		super(pHero, pEnemyLayer, pResourceManager.mEnemyAngleProjectile, pProjectilePool, pResourceManager);
	}

	
	@Override
	public int getFlag()
	{
		return FLAG;
	}

    @Override
    public void setupProjectile(IEntity pEntity)
    {
    	setPosition(pEntity.getX() - pEntity.getWidth() * 0.5f - this.getWidth() * 0.5f, pEntity.getY());

        // The angle is taken after setPosition, so it starts from the spawn point rather than the
        // last position of a reused projectile.
        mAngle = calculateAngle(mHero, this);
		setRotation(mAngle);

    	// The angle is kept in degrees for setRotation, so it is converted to radians for the
    	// trigonometry.
    	mXFactor = (float) (Math.cos(Math.toRadians(mAngle))*PROJECTILE_SPEED);
    	mYFactor = (float) (Math.sin(Math.toRadians(mAngle))*PROJECTILE_SPEED); 
        
    	super.setupProjectile();
		mResourceManager.getSoundManager().playFX(SoundManager.ELECTRIC, 0.45f);

    }
    
    @Override
    public void setupProjectile(float pOffsetX, float pOffsetY, IEntity pEntity)
    {
    	setPosition(pOffsetX,pOffsetY);
        mAngle = calculateAngle(mHero, this);
		setRotation(mAngle);
 
    	mXFactor = (float) (Math.cos(Math.toRadians(mAngle))*PROJECTILE_SPEED);
    	mYFactor = (float) (Math.sin(Math.toRadians(mAngle))*PROJECTILE_SPEED); 
    	super.setupProjectile(pOffsetX, pOffsetY, pEntity);
    	
 
		mResourceManager.getSoundManager().playFX(SoundManager.ELECTRIC, 0.45f);
    }
    
    /**
     * Measures the angle from pPoint1 to pPoint2 with y negated, then adds 180 to point back
     * toward pPoint1. With the hero at (0,0) and the projectile at (100,0), atan2(0,100) is 0,
     * giving 180°. With the projectile at (0,100), atan2(-100,0) is -90°, giving 90°.
     */
    private float calculateAngle(IEntity pPoint1, IEntity pPoint2)
    {
    	float x1 = pPoint1.getX();
    	float y1 = pPoint1.getY();
    	float x2 = pPoint2.getX();
    	float y2 = pPoint2.getY();
		return (float) Math.toDegrees(Math.atan2(-(y2-y1), x2-x1)) + 180;
    }

    
    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
    	 // Y is subtracted because the angle was measured with y negated. At 90°, mYFactor is 100,
    	 // so the projectile moves down toward a hero below it.
    	 setPosition(mX + mXFactor * pSecondsElapsed, mY - mYFactor*pSecondsElapsed);
         super.onManagedUpdate(pSecondsElapsed);
    }
}
