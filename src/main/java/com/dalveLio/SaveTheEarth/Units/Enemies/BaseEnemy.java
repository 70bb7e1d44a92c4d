/*
 * Base for every pooled enemy sprite. The setup methods revive it with fresh hitpoints, an
 * optional path modifier and a looping pulse; destroy or leaving the screen sends it back to the
 * pool through recycle. A hit switches to the damage shader and starts a timer that preDraw passes
 * to the shader and onManagedUpdate runs until the flash ends. While a spline path is set, all
 * entity modifiers advance at the spline's control speed. The explosion sprite is made on first
 * setup and reused across lives, so recycle needs at least one setup to have run.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies;

import android.opengl.GLES20;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.ShaderPrograms.EnemyDamageShader;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.BaseFormation;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseSequencePath;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.ExtendedCardinalSplineMoveModifier;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.pool.RunnablePoolItem;

public abstract class BaseEnemy extends STESprite
{
	public final static int FLAGGED = -1;
	/**
	 * Set as the entity tag on construction, so this value marks enemy sprites in the scene.
	 */
	public final static int TAG = 50;
	
	protected final static float ENEMY_HIT_FLASH_DURATION = 0.075f;		//duration of damage flash for 1 hit
	protected final static int EXPLOSION_DISPLACEMENT_X = 10;			//explosion X animation displacement from enemy
	
	/**
	 * Computed once from the width at construction; setPosition uses it for the off-screen check.
	 */
	private float mHalfWidth;
	
	protected boolean mIsRecycled = false;
	protected boolean mMissionActionableFlagged = false; 			//if enemy has been flagged -1 for multiaction of flag
	protected boolean mWeaponActionableFlagged = false;
	protected boolean mIsHit = false;
	/**
	 * Seconds since the current hit flash began; passed to the damage shader and reset once it
	 * reaches ENEMY_HIT_FLASH_DURATION.
	 */
	protected float mTextureColorTimer = 0.0f;
	protected float mHitpoints;
	protected float mMovementSpeed;
	/**
	 * Added on top of getHitpoints() on each setup; for example, 20 + 2.5 gives 25.5 hitpoints.
	 */
	protected float mHitpointIncrement;
	protected EnemyShotSpawner mEnemyShotSpawner;						//enemy shooter mechanism
	protected ProjectilePool<BaseProjectile> mProjectilePool; 
	protected EnemyPool<BaseEnemy> mEnemyPool;
	protected Engine mEngine;
	protected ResourceManager mResourceManager;
	protected ExtendedCardinalSplineMoveModifier mMoveModifier;			//enemy move modifier alongs a cardinal spline
	protected BaseSequencePath mAdvancedMoveModifier;	
	/**
	 * Created on first setup and attached to the pool's enemy layer; every later death reuses it.
	 */
	protected AnimatedSprite mExplosionAnimation;		
	
	/**
	 * ScaleModifier takes duration, from/to X and from/to Y, so X goes 1.0 to 0.8 and back at 0.5
	 * s each while Y stays 1, a 1 s cycle. It is registered on each setup and unregistered on
	 * recycle, so it is never attached twice.
	 */
	protected LoopEntityModifier mAnimationModifier = new LoopEntityModifier(
			new SequenceEntityModifier (
					new ScaleModifier(0.5f, 1.0f, 0.8f, 1.0f, 1.0f),
					new ScaleModifier(0.5f, 0.8f, 1.0f, 1.0f, 1.0f))); //looping horizontal pulse animation
	
	protected AnimatedSprite.IAnimationListener mAnimationListener = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,  int pInitialLoopCount) {
			
		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
			
		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
			
		}

		// Hides the explosion and stops its updates once the animation finishes.
		@Override
		public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) 
		{
			pAnimatedSprite.setIgnoreUpdate(true);
			pAnimatedSprite.setVisible(false);
		}
	};
	
	/**
	 * Posted to the update thread by recycle, so modifiers, update handlers and the parent link
	 * are removed there rather than inside the current call.
	 */
	private RunnablePoolItem mRunnable = new RunnablePoolItem()
	{
		@Override
		public void run()
		{
			BaseEnemy.this.clearEntityModifiers();
			BaseEnemy.this.clearUpdateHandlers();
			BaseEnemy.this.detachSelf();
		}
	};

	
	public BaseEnemy(final ExtendedTextureRegion pExtendedTextureRegion, final EnemyPool<BaseEnemy> pEnemyPool, final ProjectilePool<BaseProjectile> pProjectilePool, final ResourceManager pResourceManager) 
	{
		// Starts at x 900, the same parking position recycle uses.
		super(900, 0, true, pExtendedTextureRegion, pResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
		
		mProjectilePool = pProjectilePool;
		mEnemyPool = pEnemyPool;
		mEngine = pResourceManager.getEngine();
		mResourceManager = pResourceManager;
		mHalfWidth = mWidth * 0.5f;
		
		this.setTag(TAG);
	}
	
	/**
	 * Same as the other constructor, but the caller chooses the camera-scaling flag.
	 */
	public BaseEnemy(final boolean pAllowCameraScaling, final ExtendedTextureRegion pExtendedTextureRegion, final EnemyPool<BaseEnemy> pEnemyPool, final ProjectilePool<BaseProjectile> pProjectilePool, final ResourceManager pResourceManager) 
	{
		super(900, 0, pAllowCameraScaling, pExtendedTextureRegion, pResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
		
		mProjectilePool = pProjectilePool;
		mEnemyPool = pEnemyPool;
		mEngine = pResourceManager.getEngine();
		mResourceManager = pResourceManager;
		mHalfWidth = mWidth * 0.5f;
		
		this.setTag(TAG);
	}
	
	/**
	 * Recycle resets this flag to false, so it lasts for one life; the weapon flag works the same
	 * way.
	 */
	public void setMissionActionableFlagged(boolean pState)
	{
		mMissionActionableFlagged = pState;
	}
	
	public boolean isMissionActionableFlagged()
	{
		return mMissionActionableFlagged;
	}
	
	public void setWeaponActionableFlagged(boolean pState)
	{
		mWeaponActionableFlagged = pState;
	}
	
	public boolean isWeaponActionableFlagged()
	{
		return mWeaponActionableFlagged;
	}
	
	public float getCurrentHitpoints()
	{
		return mHitpoints;
	}

	/**
	 * Each hit binds the damage shader but keeps the running timer, so repeated hits within 0.075
	 * s do not lengthen the flash. Reaching 0 or below calls destroy; for example, 6 hp minus 6
	 * damage.
	 */
	public void addDamage(final float pDamage)
	{
		this.setShaderProgram(EnemyDamageShader.getInstance());
		mIsHit = true;	
		mHitpoints -= pDamage;
		if(mHitpoints <= 0) destroy();
	}
	
	public void setupEnemy() 
	{
		this.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		mHitpoints = this.getHitpoints() + mHitpointIncrement;
		mIsRecycled = false;
		
		this.registerEntityModifier(mAnimationModifier);
		
		// Runs once per instance: the decorated features and the explosion sprite are kept across
		// pool reuse.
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
	
	public void setupEnemy(final ExtendedCardinalSplineMoveModifier pMoveModifier)
	{
		if(pMoveModifier != null)
		{
			mMoveModifier = pMoveModifier;
			//positive enemy types loop their path
			if(this.getEnemyType() > 0)
			{
				this.registerEntityModifier(new LoopEntityModifier(mMoveModifier));
			}
			else
			{
				// Types of 0 or below follow the path once; it stays in mMoveModifier for speed
				// scaling and recycling.
				this.registerEntityModifier(mMoveModifier);
			}
		}
		
		this.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		mHitpoints = this.getHitpoints() + mHitpointIncrement;
		mIsRecycled = false;
		
		this.registerEntityModifier(mAnimationModifier);
		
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
	
	/**
	 * Same steps as the spline version, but for a sequence path. This path does not set
	 * mMoveModifier, so onManagedUpdate does not scale time for it.
	 */
	public void setupEnemy(final BaseSequencePath pMoveModifier)
	{
		if(pMoveModifier != null)
		{
			mAdvancedMoveModifier = pMoveModifier;
			if(this.getEnemyType() > 0)
			{
				this.registerEntityModifier(new LoopEntityModifier(mAdvancedMoveModifier.getPath()));
			}
			else
			{
				this.registerEntityModifier(mAdvancedMoveModifier.getPath());
			}
		}
		
		this.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		mHitpoints = this.getHitpoints() + mHitpointIncrement;
		mIsRecycled = false;
		
		this.registerEntityModifier(mAnimationModifier);
		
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

	/**
	 * Only an attached enemy shows the explosion. The position adds the parent's offset, so an
	 * enemy inside a formation explodes at its screen position, shifted 10 px right. The size
	 * follows the camera scale, e.g. 0.6 times the first tile's size during a boss zoom.
	 */
	public void destroy()
	{
		if(getParent()!= null)
		{	
			mExplosionAnimation.setSize(mResourceManager.mExplosionTilesTextureRegion.getWidth(0) * mCamera.getScaleFactor(), mResourceManager.mExplosionTilesTextureRegion.getHeight(0) * mCamera.getScaleFactor());
			mExplosionAnimation.setPosition(getParent().getX() + this.getX() + EXPLOSION_DISPLACEMENT_X,  getParent().getY() + this.getY());
			mExplosionAnimation.setVisible(true);
			mExplosionAnimation.setIgnoreUpdate(false);
			mExplosionAnimation.animate(65, 0, mAnimationListener);
		}

		/* Throw the stars. */
		mEnemyPool.getGameLayer().throwStars(this.getX(), this.getY(), howManyStarsWhenKilled());
		mResourceManager.getSoundManager().playFX(SoundManager.ALIEN_DEATH);

		// Passes true here, while setPosition passes false for an enemy that leaves the screen.
		this.recycle(true);
	}
	
	/**
	 * Guarded by mIsRecycled, so only the first call per life does anything; setup clears the
	 * flag. It uses mExplosionAnimation without a null check, so a setup must have run first.
	 */
	public void recycle(final boolean pDestroyed)
	{
		if(!mIsRecycled)
		{
			this.setX(900);
			mIsRecycled = true;
			mIsHit = false;
			mTextureColorTimer = 0.0f;
			mMissionActionableFlagged = false;
			mWeaponActionableFlagged = false;
			this.setVisible(false);
			this.setIgnoreUpdate(true);
			this.setColor(1, 1, 1);
			mExplosionAnimation.setColor(1, 1, 1);
			this.setRotation(0);
			this.setScale(1.0f);
			if(mEnemyShotSpawner != null)	//reset each enemy weapon
			{
				mEnemyShotSpawner.reset();
			}
			
			/*Important instructions for unregistering modifiers and update handlers! */
			this.unregisterEntityModifier(mAnimationModifier);
			// The sprite leaves its parent later, when the update thread runs mRunnable.
			mEngine.runOnUpdateThread(mRunnable);
			if(!mRunnable.isRecycled()) mRunnable.recycle();
			
			this.recyclePath();
			mEnemyPool.recycleEnemy(this, pDestroyed);
		}
	}
	
	/**
	 * Recycles and clears both kinds of path, so the next life starts without one and
	 * onManagedUpdate stops scaling time.
	 */
	public void recyclePath()
	{
		if(mMoveModifier != null)
		{
			mMoveModifier.recycle();
			mMoveModifier = null;
		}
		if(mAdvancedMoveModifier != null)
		{
			mAdvancedMoveModifier.recycle();
			mAdvancedMoveModifier = null;
		}
	}
	
	protected abstract void decorateEnemyFeatures();
	public abstract int getEnemyType();
	public abstract int getHitpoints();

	public abstract int getEnemyLevel();
	public abstract int getCharges();
	public abstract short getFlag();
	
	/**
	 * The timer uniform is written only while a hit is active, which is also when the damage
	 * shader is bound.
	 */
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera)
	{
		super.preDraw(pGLState, pCamera);
		
		//flag for damage
		if(mIsHit == true)
		{
			GLES20.glUniform1f(EnemyDamageShader.sUniformTimerLocation, mTextureColorTimer);
		}
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) 
	{		
		// The flash ends once the timer reaches 0.075 s, e.g. after five 16 ms frames (80 ms), and
		// the normal shader is restored.
		if(mIsHit == true)
		{
			mTextureColorTimer+= pSecondsElapsed;
			if(mTextureColorTimer >= ENEMY_HIT_FLASH_DURATION)
			{
				mTextureColorTimer = 0.0f;
				mIsHit = false;
				this.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
			}
		}
		
		// The spawner gets unscaled time, so its firing does not follow the path speed.
		if(mEnemyShotSpawner != null) mEnemyShotSpawner.onUpdate(pSecondsElapsed);
		
		// With a spline path, every entity modifier, the pulse included, advances by elapsed time
		// times the control speed; for example, 0.016 s × 1.5 = 0.024 s.
		if(mMoveModifier != null)
		{
			final float updateRate = pSecondsElapsed * mMoveModifier.getCurrentControlSpeed();
			super.onManagedUpdate(updateRate);
		}
		else
		{
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
	
	@Override
	public void setPosition(final float pX, final float pY)
	{
		super.setPosition(pX, pY);
		
		//recycle enemy once it has left the screen on the left; a formation's enemies stand at local positions
		if(mX + mHalfWidth< 0 && !(getParent() instanceof BaseFormation)) 
		{
			// With a width of 64, half is 32, so an x of −33 lands here; unlike destroy, this
			// plays no explosion or sound and throws no stars.
			recycle(false);
		}
	}
	
	/**
	 * Takes effect on the next setup, not on the current hitpoints.
	 */
	public void setHitpointIncrement(final float pValue)
	{
		mHitpointIncrement = pValue;
	}
	
	/* Determines how many stars the enemy is worth when killed. 1 by default. */
	public int howManyStarsWhenKilled()
	{
		// BaseBoss overrides this to return 10 and BaseSemiBoss to return 5.
		return 1;
	}
}
