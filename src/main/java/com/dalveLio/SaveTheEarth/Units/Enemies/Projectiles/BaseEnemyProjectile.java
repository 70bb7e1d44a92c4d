/*
 * Base for projectiles fired by enemies. Each setup overload runs the superclass setup and then
 * adds a looping colour flash, unless a subclass turns the flash off; recycle removes it again.
 * Collision is checked only against the hero. A hit recycles the projectile and kills the hero
 * unless the shield is on, so damage is reported as zero. The flag constants identify the
 * projectile kinds, and subclasses return one of them from getFlag.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public abstract class BaseEnemyProjectile extends BaseProjectile
{
    public static final short ENEMY_ANGLE_TO_HERO_PROJECTILE = 102;
    public static final short ENEMY_FREE_ANGLE_PROJECTILE = 103;
    public static final short ENEMY_FOLLOW_HERO_PROJECTILE = 101;
    public static final short ENEMY_DEFAULTPROJECTILE = 100;
    public static final short ENEMY_SEMIBOSS_PROJECTILE = 104;
    public static final short ENEMY_SEMIBOSS_PROJECTILE2 = 105;
    public static final short ENEMY_BOSS_BEAM = 106;
    public static final short ENEMY_360 = 200;
    /**
     * One 0.6 s cycle: RGB fades from 1 to 0 over 0.3 s, then back to 1 over 0.3 s. The projectile
     * keeps this one modifier through every reuse, registering it at setup and unregistering it at
     * recycle.
     */
    private LoopEntityModifier mModifier = new LoopEntityModifier(new SequenceEntityModifier(
    			new ColorModifier(0.3f, 1.0f,0.0f, 1.0f,0.0f, 1.0f,0.0f), 
    			new ColorModifier(0.3f, 0.0f,1.0f, 0.0f,1.0f, 0.0f,1.0f)));
    public BaseEnemyProjectile(final Hero pHero, final Entity pEnemyLayer,
            final ExtendedTextureRegion pExtendedTextureRegion, final ProjectilePool<BaseProjectile> pProjectilePool,
    		final ResourceManager pResourceManager)
    {
        super(pHero, pEnemyLayer, pExtendedTextureRegion, pProjectilePool, pResourceManager);        
    }
    
    @Override
    public int getDamage()
    {
        return 0;
    }
    
    /**
     * Subclasses return false to skip the flash. recycle checks the same method, so it must give
     * the same answer at setup and at recycle for registration and removal to pair up.
     */
    protected boolean shouldAddColorModifier()
    {
    	return true;
    }
    @Override
    public void setupProjectile ()
    {
    	super.setupProjectile();
    	if (shouldAddColorModifier())
    		this.registerEntityModifier(mModifier);
    }

	@Override
    public void setupProjectile(IEntity pEntity)
	{
		super.setupProjectile(pEntity);
    	if (shouldAddColorModifier())
    		this.registerEntityModifier(mModifier);
	}
	
	@Override
    public void setupProjectile(float pOffsetX, float pOffsetY, IEntity pEntity)
	{
		super.setupProjectile(pOffsetX, pOffsetY, pEntity);
    	if (shouldAddColorModifier())
    		this.registerEntityModifier(mModifier);
	}
	
	@Override
    public void recycle()
    {
    	if (shouldAddColorModifier())
    		this.unregisterEntityModifier(mModifier);
    	super.recycle();
    	
    }
	
	@Override
    protected boolean checkCollision()
    {
		if (EnemyCollision.checkHeroCollision(this, mHero))
		{
			// The projectile is recycled before the shield check, so a shielded hero still uses it
			// up.
			recycle();
			if (!mHero.isShieldEnabled())
			{
				mHero.die();
			}
			// True reports a hit even when the shield stopped the kill.
			return true;
		}
		else
		{
			return false;
		}
	}
}
