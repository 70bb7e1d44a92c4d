/*
 * Straight shot that starts beside the firing enemy and moves left at 300 units per second, with a
 * shot sound at each setup.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class DefaultEnemyProjectile extends BaseEnemyProjectile
{
    public static final short FLAG= 100;
    private static final float PROJECTILE_SPEED = 300f;
    
	public DefaultEnemyProjectile(final Hero pHero, Entity pEnemyLayer,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager)
	{
		
		super(pHero, pEnemyLayer, pResourceManager.mEnemyDefaultProjectile, pProjectilePool, pResourceManager);
		// Mirrored horizontally, so the sprite faces left, the way it travels.
		this.setScaleX(-1f);
	}

	
	@Override
	public int getFlag()
	{
		return FLAG;
	}

    @Override
    public void setupProjectile(IEntity pEntity)
    {

    	// Places the projectile just left of the enemy and 3 units lower. For example, an enemy at
    	// x 500 with width 40 and a projectile of width 20 gives x = 500 - 20 - 10 = 470. Both
    	// widths are halved because the x values are treated as centres.
    	setPosition(pEntity.getX()- pEntity.getWidth() * 0.5f - this.getWidth() * 0.5f, pEntity.getY()-3f);
    	super.setupProjectile();
		mResourceManager.getSoundManager().playFX(SoundManager.ENEMY_SHOT, 0.45f);

    }
    
    @Override
    public void setupProjectile(float pOffsetX, float pOffsetY, IEntity pEntity)
    {
    	setPosition(pOffsetX,pOffsetY);
    	super.setupProjectile(pOffsetX, pOffsetY, pEntity);
		mResourceManager.getSoundManager().playFX(SoundManager.ENEMY_SHOT, 0.45f);
    }
    
    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
    	 // Moves left by speed times elapsed time, so 0.5 s gives 150 units. The y value is
    	 // unchanged.
    	 setPosition(mX - PROJECTILE_SPEED * pSecondsElapsed, mY);
         super.onManagedUpdate(pSecondsElapsed);
    }
}
