/*
 * Models one destructible piece attached to a boss. It keeps its own default position, hitpoints
 * and scale so that setupEnemy can restore them each time the part is reused. It also holds a
 * hidden "destroyed" sprite child and an explosion animation that is created lazily. destroy fades
 * the intact texture, plays the explosion and a sound once, and shows the destroyed sprite while
 * the part stays attached; after that, collidesWith and addDamage ignore the part. recycle moves
 * the part off to the side and resets its visual state, and the mIsRecycled flag means it does
 * this once per setupEnemy.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Bosses;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.ShaderPrograms.EnemyDamageShader;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.util.algorithm.collision.EntityCollisionChecker;

public class BossBodyPart extends BaseEnemy {
	
	//--------------------------------------------------------
	// DATA
	//--------------------------------------------------------
	private float mDefaultX, mDefaultY;
	private int mDefaultHitpoints;
	/**
	 * Cleared by destroy and set again by setupEnemy; this flag gates collisions, damage and a
	 * second destroy.
	 */
	private boolean mIsBodyPartAlive = true;
	private STESprite mDestroyedSprite;
	private EnemyPool<BaseEnemy> mEnemyPool;
	
	/**
	 * Records the last scale applied through setScale or setScaleX; setScaleY is not overridden,
	 * so mDefaultScaleY changes only through setScale.
	 */
	private float mDefaultScaleX 	= 1;
	private float mDefaultScaleY 	= 1;
	

	/**
	 * This variant also resizes the part to pWidth x pHeight. The resize comes after the destroyed
	 * sprite is centred, so that sprite sits at half the texture's original size, not half the new
	 * size.
	 */
	public BossBodyPart(float pX, float pY, float pWidth, float pHeight, int pHitpoints, ExtendedTextureRegion pExtendedTextureRegion, ExtendedTextureRegion pDestroyedTextureRegion, ResourceManager pResourceManager, EnemyPool<BaseEnemy> pEnemyPool) {
		super(false, pExtendedTextureRegion, null, null, pResourceManager);
		mDefaultX = pX;
		mDefaultY = pY;
		mDefaultHitpoints = pHitpoints;
		mEnemyPool = pEnemyPool;
		
		// In local coordinates, (width/2, height/2) is the part's centre, so the destroyed image
		// lines up over the intact one.
		mDestroyedSprite	= new STESprite(getWidth() * .5f, getHeight() * .5f, false, pDestroyedTextureRegion, pResourceManager);
		this.attachChild(mDestroyedSprite);
		mDestroyedSprite.setVisible(false);
		
		setSize(pWidth, pHeight);
	}
	
	/**
	 * Keeps the texture's own size.
	 */
	public BossBodyPart(float pX, float pY, int pHitpoints, ExtendedTextureRegion pExtendedTextureRegion, ExtendedTextureRegion pDestroyedTextureRegion, ResourceManager pResourceManager, EnemyPool<BaseEnemy> pEnemyPool) {
		super(false, pExtendedTextureRegion, null, null, pResourceManager);
		mDefaultX = pX;
		mDefaultY = pY;
		mDefaultHitpoints = pHitpoints;
		mEnemyPool = pEnemyPool;
		
		mDestroyedSprite	= new STESprite(getWidth() * .5f, getHeight() * .5f, false, pDestroyedTextureRegion, pResourceManager);
		this.attachChild(mDestroyedSprite);
		mDestroyedSprite.setVisible(false);
	}
	
	/**
	 * A Line goes to the Line-specific overload of EntityCollisionChecker.checkCollision, and any
	 * other shape goes to the generic one.
	 */
	@Override
	public boolean collidesWith(IEntity pOtherShape) {
		// destroyed body parts stay attached, so they must stop colliding
		return (!mIsBodyPartAlive) ? false : (pOtherShape instanceof Line) ? EntityCollisionChecker.checkCollision(this, (Line)pOtherShape) : EntityCollisionChecker.checkCollision(this, pOtherShape);
	}

	@Override
	public short getFlag() { return 0; }

	@Override
	public int getEnemyType() { return 0; }

	@Override
	public int getCharges() { return 0; }

	/**
	 * Returns the constructor's value, so parts of one boss can have different hitpoints;
	 * setupEnemy copies this into mHitpoints.
	 */
	@Override
	public int getHitpoints() { return mDefaultHitpoints; }

	@Override
	public int getEnemyLevel() {
		return 0;
	}
	
	public float getDefaultScaleX(){ return mDefaultScaleX; }
	public float getDefaultScaleY(){ return mDefaultScaleY; }
	
	@Override
	public void setScaleX(float pScaleX) {
		// The value is recorded before it is applied, so getDefaultScaleX reports the current X
		// scale.
		mDefaultScaleX = pScaleX;
		super.setScaleX(pScaleX);
	}
		
	@Override
	public void setScale(float pScale) {
		// Any setScale call, including recycle's setScale(1), overwrites both defaults; for
		// example, a part scaled to .6 reports 1 after it is recycled.
		mDefaultScaleX = pScale;
		mDefaultScaleY = pScale;
		super.setScale(pScale);
	}
	
	@Override
	protected void decorateEnemyFeatures() {
	}
	
	//---------------------------------
	// ACTIONS
	//---------------------------------

	@Override
	public void setupEnemy() {
		this.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.setTag(TAG);
		this.setVisible(true);		
		this.setIgnoreUpdate(false);
		// Restores full hitpoints on each reuse.
		this.mHitpoints = getHitpoints();
		this.mIsRecycled = false;
		this.mIsBodyPartAlive = true;
		this.mDestroyedSprite.setVisible(false);
		this.setAlpha(1);
		// Returns the part to its constructor position, undoing the setX(900) done in recycle.
		this.setPosition(mDefaultX, mDefaultY);
		
		// The explosion is built only on the first setup and reused on every later one.
		if(mExplosionAnimation == null){
			mExplosionAnimation = new AnimatedSprite(0, 0, mResourceManager.mExplosionTilesTextureRegion, this.mEngine.getVertexBufferObjectManager());
			mExplosionAnimation.setVisible(false);
			mExplosionAnimation.setIgnoreUpdate(true);
			mExplosionAnimation.setShaderProgram(PositionTextureCoordinatesShaderProgram.getInstance());
			this.attachChild(mExplosionAnimation);
			// Centred on the part and shifted horizontally by EXPLOSION_DISPLACEMENT_X.
			mExplosionAnimation.setPosition(getWidth() * 0.5f + EXPLOSION_DISPLACEMENT_X, getHeight() * 0.5f);
		}		
	}
	
	@Override
	public void destroy() {
		// A second call does nothing, so the explosion and sound play only once per life.
		if(mIsBodyPartAlive){
			this.setAlpha(0f);
			mExplosionAnimation.setVisible(true);
			mExplosionAnimation.setIgnoreUpdate(false);
			// Plays the explosion tiles at 65 ms per frame, reporting to mAnimationListener.
			mExplosionAnimation.animate(65L, 0, mAnimationListener );
			mResourceManager.getSoundManager().playFX(SoundManager.ALIEN_DEATH);
			mIsBodyPartAlive = false;
			// The destroyed image stays shown while the part remains attached to the boss.
			mDestroyedSprite.setVisible(true);
		}
	}
	
	@Override
	public void addDamage(float pDamage) {
		// Once destroyed, the part takes no further damage.
		if(mIsBodyPartAlive){
			super.addDamage(pDamage);
		}
	}
	
	public void addDamageToBaseBoss(){
		// super.addDamage goes straight to BaseEnemy and bypasses the alive check above, so this
		// runs even on a destroyed part, with zero damage.
		super.addDamage(0);
		// The destroyed sprite gets the damage shader as well, so the flash shows on whichever
		// image is visible.
		mDestroyedSprite.setShaderProgram(EnemyDamageShader.getInstance());
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {		
		if( this.mIsHit == true){
			mTextureColorTimer += pSecondsElapsed;
			// After ENEMY_HIT_FLASH_DURATION seconds of accumulated time, both sprites go back to
			// the normal shader and the timer restarts from 0.
			if(mTextureColorTimer >= ENEMY_HIT_FLASH_DURATION){
				mTextureColorTimer = 0;
				this.mIsHit = false;
				this.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
				this.mDestroyedSprite.setShaderProgram(PositionColorTextureCoordinatesShaderProgram.getInstance());
			}
		}

		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	public void recycle(boolean pDestroyed) {
		// Repeat calls are ignored until setupEnemy clears mIsRecycled.
		if(!mIsRecycled){
			// Moves the part out to x = 900 in addition to hiding it.
			this.setX(900);
			mIsRecycled = true;
			mIsHit = false;
			mTextureColorTimer 				= 0;
			mMissionActionableFlagged 		= false;
			mWeaponActionableFlagged 		= false;
			this.setVisible(false);
			this.setIgnoreUpdate(true);
			this.setColor(1, 1, 1);
			mExplosionAnimation.setColor(1, 1, 1);
			this.setRotation(0);
			// This goes through the override above, so it also resets both default scales to 1.
			this.setScale(1);		
		}
	}

}
