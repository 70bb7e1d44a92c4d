/*
 * Beam shot: a 1500-wide ray that stays pinned to the firing enemy for 2 seconds, then stops its
 * sound and recycles itself. It has a charge sprite at its right end and no colour flash. Hero
 * hits are tested against an invisible rectangle that follows the beam's size and position. Unlike
 * the base projectile, a hit does not recycle the beam, so it keeps hitting for its full duration.
 * collidesWith only goes on to the full test for entities whose top or bottom edge falls within a
 * central band of the beam.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;

public class EnemyBeamProjectile extends BaseEnemyProjectile
{
	private STESprite mChargeSprite;
	/**
	 * The firing entity, read every frame so the beam follows it.
	 */
	private IEntity mEnemy;
    public static final short FLAG= 106;
    private static final float DURATION = 2f;
    /**
     * Reset to zero in setupChargeSprite, so each firing lasts the full 2 seconds.
     */
    private float mTimeElapsed;

    // Invisible stand-in for the beam, used for the hero collision check
    private Rectangle mRectangle;
	public EnemyBeamProjectile(final Hero pHero, Entity pEnemyLayer,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager)
	{
		
		super(pHero, pEnemyLayer, pResourceManager.mWeaponMegaBeamRayTextureRegion, pProjectilePool, pResourceManager);
		setAllowCameraScaling(false);
		
		mChargeSprite = new STESprite(0,0,false, mResourceManager.mWeaponMegaBeamChargeTextureRegion, mResourceManager);
		mChargeSprite.setRotation(180);
		// Starts with zero width; each update sets its width to the beam's width. Its height is
		// the beam's height.
		mRectangle = new Rectangle(0,0,0,this.getHeight(), mResourceManager.getEngine().getVertexBufferObjectManager());
		mRectangle.setVisible(false);
	}
	
	
	@Override
	public int getFlag()
	{
		return FLAG;
	}
	
	@Override
    protected boolean shouldAddColorModifier()
	{
        return false;   
    }
	
    @Override
    public void setupProjectile(IEntity pEntity)
    {
    	// setupChargeSprite uses getParent(), so the beam must be attached by the time it runs.
    	this.mEnemy = pEntity;
    	super.setupProjectile();
    	
    	setupChargeSprite();
    }
    
    @Override
    public void setupProjectile(float pOffsetX, float pOffsetY, IEntity pEntity)
    {
    	this.mEnemy = pEntity;
    	super.setupProjectile(pOffsetX, pOffsetY, pEntity);
    	setupChargeSprite();
    }
    
    private void setupChargeSprite()
    {
         setWidth(1500f);
         mTimeElapsed = 0;
        
         // The extra true flag is passed to playFX. stopFX ends the sound once the 2 seconds are
         // up.
         mResourceManager.getSoundManager().playFX(SoundManager.SUPER_BEAM, 1f, true);

         // The charge sprite and rectangle are attached only the first time. The sprite goes on
         // the beam's parent and the rectangle one level higher, and both stay attached across
         // reuses.
         if (mChargeSprite.getParent() == null)
         {
        	 this.getParent().attachChild(mChargeSprite);
        	 getParent().getParent().attachChild(mRectangle);
         }
         mChargeSprite.setVisible(true);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
    	mTimeElapsed += pSecondsElapsed;
    	if (mTimeElapsed < DURATION)
    	{
    		// Centres the beam half its width left of the enemy plus the offset, so the right end
    		// sits at the enemy. With enemy x 800, offset 0 and width 1500, the centre is 50 and
    		// the beam spans -700 to 800.
    		setPosition(mEnemy.getX()+ mProjectileOffsetX - (this.getWidth()*0.5f), mEnemy.getY()+ mProjectileOffsetY);
    		mRectangle.setWidth(this.getWidth());
    		mRectangle.setPosition(this.getX(), this.getY());
    		// The charge sprite sits 125 units past the beam's right end and 5 units lower.
    		mChargeSprite.setPosition(this.getX() + this.getWidth()*0.5f +125f, getY()-5f);

    	}
    	else
    	{
    		// Once DURATION is reached, the sound is stopped and the beam recycles. The superclass
    		// update below still runs in that frame.
    		mResourceManager.getSoundManager().stopFX(SoundManager.SUPER_BEAM);
    		recycle();
    	}
    	super.onManagedUpdate(pSecondsElapsed);
    }

    
    @Override
    protected boolean checkCollision()
    {
		// Tests the rectangle rather than the beam and does not recycle, so each frame inside the
		// beam counts as a hit.
		if (EnemyCollision.checkHeroCollision(mRectangle, mHero))
		{
			if (!mHero.isShieldEnabled())
			{
				mHero.die();
			}
			return true;
		}
		else
		{
			return false;
		}
	}
    
    @Override
    public boolean collidesWith(IEntity circle)
	{
		  float y = circle.getY();
		  // The other entity's height is scaled by the camera scale factor. The band reaches the
		  // beam's half height divided by 1.5 on each side. For a beam 60 high that is ±20 around
		  // its y.
		  float circlehalfheight = ((circle.getHeight()* mCamera.getScaleFactor()) / 2);
		  float thishalfheight = this.getHeight() / 2;
          
          // Passes if the other entity's upper edge or lower edge lies inside the band; only then
          // is the full collision test run.
          if ((y + circlehalfheight > (this.getY()- thishalfheight/1.5f)) && (y + circlehalfheight < this.getY() + (thishalfheight/1.5f)))
          	return super.collidesWith(circle, false);
          if ((y - circlehalfheight < (this.getY()+ thishalfheight/1.5f)) && (y - circlehalfheight > this.getY() - (thishalfheight/1.5f)))
          	return super.collidesWith(circle, false);
          else

          	return false;
	}
    @Override
    public void recycle()
    {
    	// Besides the base recycle, this hides the charge sprite and rectangle and stops their
    	// updates.
    	super.recycle();
    	mChargeSprite.setVisible(false);
    	mChargeSprite.setIgnoreUpdate(true);

	   	mRectangle.setVisible(false);
	   	mRectangle.setIgnoreUpdate(true);

    }
    
}
