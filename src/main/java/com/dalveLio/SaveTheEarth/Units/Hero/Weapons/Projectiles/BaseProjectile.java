/*
 * Base for pooled hero projectiles. A subclass's setupProjectile places the sprite, and this base
 * then makes it visible and updatable. Each frame the subclass moves it, then this base tests for
 * an enemy hit and for leaving the 800 by 480 area. Either event calls recycle, which hides the
 * sprite, stops updates, queues its detachment on the engine's update thread and returns it to the
 * ProjectilePool. mIsRecycled lets recycle run only once per setup.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.adt.pool.RunnablePoolItem;

public abstract class BaseProjectile extends STESprite {
	/**
	 * Type ids that each subclass also returns from getFlag; for example, BACK_PROJECTILE and
	 * BackProjectile.FLAG are both 8.
	 */
	public final static short DEFAULT_PROJECTILE = 0;
	public final static short ANGLE_UP_PROJECTILE = 1;
	public final static short ANGLE_DOWN_PROJECTILE = 2;
	public final static short BLUE_PROJECTILE = 3;
	public final static short RED_PROJECTILE = 4;
	public final static short ROCKET_PROJECTILE = 5;
	public final static short HADUKEN_PROJECTILE = 6;
	public final static short HOMING_PROJECTILE = 7;
	public final static short BACK_PROJECTILE = 8;
	public final static short BACK_ANGLE_UP_PROJECTILE = 9;
	public final static short BACK_ANGLE_DOWN_PROJECTILE = 10;
	public final static short MINES_PROJECTILE = 11;
	
	private static final float SHOTING_DELAY = 0.2f;
	protected Hero mHero;
	protected float mProjectileOffsetX;
	protected float mProjectileOffsetY;

	protected boolean mIsRecycled = false;

	private ProjectilePool<BaseProjectile> mProjectilePool;
	
	protected ResourceManager mResourceManager;
	private Engine mEngine;
	
	/**
	 * Clears modifiers and update handlers, then detaches the sprite. It is queued through
	 * runOnUpdateThread instead of running inline from recycle.
	 */
	private RunnablePoolItem mRunnable = new RunnablePoolItem(){
        @Override
        public void run() {
            clearEntityModifiers();
            clearUpdateHandlers();
            detachSelf();
        }
	};
	
	protected int mDamage;
	protected int mProjectileFlag;
	protected Entity mEnemyLayer;
	
	
	public abstract int getFlag();
	public abstract int getDamage();
	
	public float getShotDelay(){
		return SHOTING_DELAY;
	}
	

	public BaseProjectile(final Hero pHero, 
					      final Entity pEnemyLayer, 
					      final ExtendedTextureRegion pExtendedTextureRegion, 
						  final ProjectilePool<BaseProjectile> pProjectilePool,
						  final ResourceManager pResourceManager) {
		super(0, 0, true, pExtendedTextureRegion, pResourceManager);
		
		mResourceManager = pResourceManager;
		mHero = pHero;
		mProjectilePool = pProjectilePool;
		mEngine = pResourceManager.getEngine();
		mEnemyLayer = pEnemyLayer;
	}

	public void setupProjectile(IEntity pEntity) {
		setupProjectile();
	}
	
	/**
	 * setupProjectile() is overridden, so subclasses that set their own position there replace
	 * this offset position.
	 */
	public void setupProjectile(float pOffsetX, float pOffsetY, IEntity pEntity) {
		mProjectileOffsetX = pOffsetX;
		mProjectileOffsetY = pOffsetY;
		setPosition(pEntity.getX() + mProjectileOffsetX, pEntity.getY() + mProjectileOffsetY);
		setupProjectile();
	}
	
	public void setupProjectile() {
		mIsRecycled = false;
        setVisible(true);
        setIgnoreUpdate(false);
		
	}
	
	public void recycle(){
		// A projectile can hit an enemy and leave the bounds in the same frame. This guard stops
		// the second call from queuing another detach or returning the projectile to the pool
		// twice.
		if (!mIsRecycled){
	        mIsRecycled = true;
	        mEngine.runOnUpdateThread(mRunnable);
	        if (!mRunnable.isRecycled()){
		        mRunnable.recycle();
	        }
	        setVisible(false);
	        setIgnoreUpdate(true);
	        mProjectilePool.recycleProjectile(this);
		}
	}
	
	protected boolean checkCollision(){
	    // Hits at most one enemy, using getDamage rather than the mDamage field.
	    if (EnemyCollision.checkCollision(mEnemyLayer, this, getDamage())){
	    	recycle();
	    	return true;
	    }
	    return false;
	}
	
	protected void onCollision(){}
	
	protected void checkRecycle(){
        // Uses half the sprite's size as a margin; with width 20, it is recycled once mX passes
        // 810 or drops below -10.
        if (mX > 800 + mWidth * 0.5f || mX < 0 - mWidth * 0.5f || mY < 0 - mHeight * 0.5f || mY > 480 + mHeight * 0.5f){
            recycle();
        }
	}

    @Override  
    protected void onManagedUpdate(float pSecondsElapsed) {  
    	// onCollision runs only after checkCollision has already recycled the projectile.
    	if (checkCollision()){
    		onCollision();
    	}
    	checkRecycle();
        super.onManagedUpdate(pSecondsElapsed);
    }

}
