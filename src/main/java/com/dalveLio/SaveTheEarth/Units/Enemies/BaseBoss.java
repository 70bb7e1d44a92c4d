/*
 * Base for boss enemies whose own hitpoints are shielded by a list of body parts. Damage reaches
 * the boss only once every part is at zero or below, and is then also relayed to each part.
 * Setting up a boss zooms the camera to 0.6 over 0.85 s and sets up every part; destroying it
 * zooms back to 1 unless the pool keeps the zoom. A second shot spawner runs beside the inherited
 * one. Recycling resets that spawner, the destroyed-parts flag and each part.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Enemies.Bosses.BossBodyPart;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.ExtendedCardinalSplineMoveModifier;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;

public abstract class BaseBoss extends BaseEnemy 
{
	private static final int STARS_WHEN_KILLED = 10;
	
	/* Constants. */
	
	protected final static float ZOOM_FACTOR_RETURN = 1f;
	protected final static float ZOOM_FACTOR = 0.6f;							
	protected final static float ZOOM_DURATION = 0.85f;		
	
	/**
	 * Optional second weapon; it is updated each frame after the base update and reset on recycle.
	 */
	protected EnemyShotSpawner mEnemyShotSpawner2;
	protected SequenceEntityModifier mSequenceModifier;
	/**
	 * True from setup until 2.55 s of update time have accumulated in mCurrentTime.
	 */
	private boolean mHasSpawned;
	private float mCurrentTime = 0;
	/**
	 * Caches the result of areBodyPartsDestroyed so onBodyPartsDestroyed fires once per life;
	 * setup and recycle clear it.
	 */
	private boolean mAreBodyPartsDestroyed = false;
	protected ArrayList<BossBodyPart> mBodyParts;
	
	public BaseBoss(final ExtendedTextureRegion pExtendedTextureRegion, final EnemyPool<BaseEnemy> pEnemyPool, final ProjectilePool<BaseProjectile> pProjectilePool, final ResourceManager pResourceManager, final Engine pEngine) 
	{
		super(pExtendedTextureRegion, pEnemyPool, pProjectilePool, pResourceManager);	
		mBodyParts = new ArrayList<BossBodyPart>();
		
		this.decorateEnemyFeatures();
	}
	
	public ArrayList<BossBodyPart> getBodyParts()
	{
		return mBodyParts;
	}

	/**
	 * Repeats the base setup steps but registers no path modifier and does not call
	 * decorateEnemyFeatures, which the constructor already ran; the explosion sprite is still
	 * created on first setup.
	 */
	@Override
	public void setupEnemy(final ExtendedCardinalSplineMoveModifier pMoveModifier)
	{
		this.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		mHitpoints = this.getHitpoints() + mHitpointIncrement;
		mIsRecycled = false;
		
		this.registerEntityModifier(mAnimationModifier);
		
		if(mExplosionAnimation == null)
		{
			mExplosionAnimation = new AnimatedSprite(0, 0, mResourceManager.mExplosionTilesTextureRegion, mEngine.getVertexBufferObjectManager());
			mExplosionAnimation.setVisible(false);
			mExplosionAnimation.setIgnoreUpdate(true);
			mExplosionAnimation.setShaderProgram(PositionTextureCoordinatesShaderProgram.getInstance());
			mEnemyPool.getEnemyLayer().attachChild(mExplosionAnimation);
		}
		
		mHasSpawned = true;
		mCamera.setScaleFactor(ZOOM_FACTOR, ZOOM_DURATION);
		
		mAreBodyPartsDestroyed = false;
		
		final int vBodyPartCount = mBodyParts.size();
		for(int i = 0; i < vBodyPartCount; i++)
		{
			final BossBodyPart vBossBodyPart = mBodyParts.get(i);
			vBossBodyPart.setupEnemy();
		}
	}
	
	
	@Override
	public void destroy()
	{
		if(mEnemyPool.isZoomedIndefinitely() == false)
		{
			mCamera.setScaleFactor(ZOOM_FACTOR_RETURN, ZOOM_DURATION);
		}	
		super.destroy();
	}
	
	/**
	 * Damage is dropped while any part has hitpoints above 0; for example, with one part left at 5
	 * hp a 20 damage hit changes nothing.
	 */
	@Override
	public void addDamage(final float pDamage)
	{
		if(this.areBodyPartsDestroyed())
		{
			super.addDamage(pDamage);
			
			//add damage to all partial boss parts
			final int vBodyPartCount = mBodyParts.size();
			for(int i = 0; i < vBodyPartCount; i++)
			{
				final BossBodyPart vBossBodyPart = mBodyParts.get(i);
				vBossBodyPart.addDamageToBaseBoss();
			}
		}
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{	
		super.onManagedUpdate(pSecondsElapsed);
		
		if(mEnemyShotSpawner2 != null)
		{
			mEnemyShotSpawner2.onUpdate(pSecondsElapsed);
		}
		
		if(mHasSpawned)
		{
			mCurrentTime += pSecondsElapsed;
			//spawn phase lasts three zoom durations
			if(mCurrentTime >= 2.5500002f)
			{
				mHasSpawned = false;
			}
		}
	}
	
	/**
	 * With an empty part list the loop finds nothing alive, so the first call returns true and
	 * fires onBodyPartsDestroyed straight away.
	 */
	public boolean areBodyPartsDestroyed()
	{
		if(mAreBodyPartsDestroyed) return true;
		else
		{
			final int vBodyPartCount = mBodyParts.size();
			for(int i = 0; i < vBodyPartCount; i++)
			{
				final BossBodyPart vBossBodyPart = mBodyParts.get(i);
				if(vBossBodyPart.getCurrentHitpoints() > 0)
					return false;
			}
			
			onBodyPartsDestroyed();
			mAreBodyPartsDestroyed = true;
			return true;
		}
	}

	@Override
	public int howManyStarsWhenKilled() 
	{
		return STARS_WHEN_KILLED;
	}

	@Override
	public void recycle(final boolean pDestroyed) 
	{
		// The lines below run even when the base recycle did nothing because the boss was already
		// recycled, so the spawner and parts are reset on every call.
		super.recycle(pDestroyed);
		
		//reset the shooter
		if(mEnemyShotSpawner2 != null) mEnemyShotSpawner2.reset();

		//reset the body parts
		final int vBodyPartCount = mBodyParts.size();
		mAreBodyPartsDestroyed = false;
		for(int i = 0; i < vBodyPartCount; i++)
		{
			final BossBodyPart vBossBodyPart = mBodyParts.get(i);
			vBossBodyPart.recycle(true);
		}
	}
	
	public abstract float getSpawnTime();
	public abstract void onBodyPartsDestroyed();
}
