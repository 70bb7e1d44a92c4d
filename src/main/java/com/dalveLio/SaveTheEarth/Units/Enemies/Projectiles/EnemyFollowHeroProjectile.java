/*
 * Shot that moves left at 100 units per second while drifting vertically toward the hero's current
 * y.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class EnemyFollowHeroProjectile extends BaseEnemyProjectile
{
    public static final short FLAG= 101;
    private static final float PROJECTILE_SPEED = 100f;
	public EnemyFollowHeroProjectile(final Hero pHero, Entity pEnemyLayer,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager)
	{
		
		super(pHero, pEnemyLayer, pResourceManager.mEnemyFollowProjectile, pProjectilePool, pResourceManager);
	}

	
	@Override
	public int getFlag()
	{
		return FLAG;
	}

    @Override
    public void setupProjectile(IEntity pEntity)
    {
    	// Same placement as the default shot, just left of the enemy, but without the 3-unit drop.
    	setPosition(pEntity.getX() - pEntity.getWidth() * 0.5f- this.getWidth() * 0.5f, pEntity.getY());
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
        // Each second the shot closes half of the current vertical gap, so it eases toward the
        // hero's y without passing it while its x speed stays fixed. For example, 80 units above
        // the hero with 0.1 s elapsed, it moves 4 units closer.
        float yDifference = mY - mHero.getY();
        setPosition(mX - PROJECTILE_SPEED * pSecondsElapsed, mY- (yDifference*0.5f)*pSecondsElapsed);
         super.onManagedUpdate(pSecondsElapsed);
    }
}
