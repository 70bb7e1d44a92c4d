/*
 * Base for semi-boss enemies worth 5 stars. They enter with a 1 s move from (900, 100) to the
 * first control point of their spline, then loop that spline until they are recycled. A second
 * shot spawner, if a subclass sets one, is updated each frame after the base update and reset
 * after the base recycle. Subclasses supply the spawn time.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.ExtendedCardinalSplineMoveModifier;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;

public abstract class BaseSemiBoss extends BaseEnemy 
{
	private static final int STARS_WHEN_KILLED = 5;
	protected EnemyShotSpawner mEnemyShotSpawner2;
	protected SequenceEntityModifier mSequenceModifier;
	
	public BaseSemiBoss(final ExtendedTextureRegion pExtendedTextureRegion, final EnemyPool<BaseEnemy> pEnemyPool, final ProjectilePool<BaseProjectile> pProjectilePool, final ResourceManager pResourceManager, final Engine pEngine) 
	{
		super(pExtendedTextureRegion, pEnemyPool, pProjectilePool, pResourceManager);	
	}

	/**
	 * Unlike the base version, the spline always loops whatever getEnemyType() returns. Because
	 * mMoveModifier is set, the 1 s entry move also runs at the spline's control speed.
	 */
	@Override
	public void setupEnemy(final ExtendedCardinalSplineMoveModifier pMoveModifier)
	{
		if(pMoveModifier != null)
		{
			mMoveModifier = pMoveModifier;
			
			this.registerEntityModifier(
					new SequenceEntityModifier(
							new MoveModifier(1, 900f, 100f, mMoveModifier.getFirstControlPointX(), mMoveModifier.getFirstControlPointY()),
							new LoopEntityModifier(mMoveModifier)));
		}
		
		this.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		mHitpoints = this.getHitpoints() + mHitpointIncrement;
		mIsRecycled = false;
		
		this.registerEntityModifier(mAnimationModifier);
		
		// As in the base class, the features and the explosion sprite are created only on the
		// first setup.
		if(mExplosionAnimation == null)
		{
			decorateEnemyFeatures();
			
			mExplosionAnimation = new AnimatedSprite(0, 0, mResourceManager.mExplosionTilesTextureRegion, mEngine.getVertexBufferObjectManager());
			mExplosionAnimation.setVisible(false);
			mExplosionAnimation.setIgnoreUpdate(true);
			mExplosionAnimation.setShaderProgram(PositionTextureCoordinatesShaderProgram.getInstance());
			mEnemyPool.getEnemyLayer().attachChild(mExplosionAnimation);
		}
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{	
		// The base update runs first, so the primary spawner is updated before the second each
		// frame; the second gets unscaled time.
		super.onManagedUpdate(pSecondsElapsed);
		
		if(mEnemyShotSpawner2 != null)
		{
			mEnemyShotSpawner2.onUpdate(pSecondsElapsed);
		}
	}
	
	public abstract float getSpawnTime();

	@Override
	public int howManyStarsWhenKilled() 
	{
		return STARS_WHEN_KILLED;
	}

	@Override
	public void recycle(boolean pDestroyed) 
	{
		// The second spawner is reset even when the base recycle did nothing because the enemy was
		// already recycled.
		super.recycle(pDestroyed);
		if(mEnemyShotSpawner2 != null)	//reset each enemy weapon
		{
			mEnemyShotSpawner2.reset();
		}
	}
}
