/*
 * A boss with a mouth and six eyes as separate destructible body parts, built in
 * decorateEnemyFeatures and stored in mBodyParts with the mouth at index 0 and the eyes at 1 to 6.
 * setupEnemy flies it in from (907, 5) and then loops a spline path. Each frame onManagedUpdate
 * moves to the next eye every two seconds and enables the first spawner only while that eye still
 * has hitpoints, playing a blink on it. The second spawner is tied to the mouth, which pulses once
 * per burst. onBodyPartsDestroyed swaps in another looping path, and recycle restores the eye
 * scales set at build time.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Bosses;

import android.annotation.SuppressLint;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyShotSpawner;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.BaseEnemyProjectile;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.ExtendedCardinalSplineMoveModifier;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.MovementPathFactory;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.PathConstants;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;

@SuppressLint("WrongCall")
public class RedBoss extends BaseBoss {
	
	/**
	 * Set once a mouth pulse has been registered for the current burst of the second spawner, so
	 * the pulse is not stacked every frame while it shoots.
	 */
	private boolean mIsMouthOpen = false;
	
	// ===========================================================
	// Constants
	// ===========================================================
	public static final int CHARGES = 45;
	public static final int HITPOINTS = 320;
	/**
	 * Seconds each eye stays active. The check uses a strict >, so the switch happens on the first
	 * frame after more than 2 s have built up.
	 */
	private static final int EYE_SHOT_DELAY = 2;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private BossBodyPart mMouth;
	
	private BossBodyPart mEyeRight1;
	private BossBodyPart mEyeRight2;
	private BossBodyPart mEyeRight3;
	
	private BossBodyPart mEyeLeft1;
	private BossBodyPart mEyeLeft2;
	private BossBodyPart mEyeLeft3;
	
	/**
	 * Index into mBodyParts, kept within 1..6. It is incremented before use, so the first eye that
	 * fires is index 2 and index 1 comes last in each cycle.
	 */
	private int mCurrentEye = 1;
	/**
	 * Time accumulated toward the next eye switch. It is reset to 0 rather than reduced by the
	 * delay, so any overshoot is dropped.
	 */
	private float mChangeEyeSecondsPassed = 0f;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RedBoss(EnemyPool<BaseEnemy> pEnemyPool, ProjectilePool<BaseProjectile> pProjectilePool,final ResourceManager pResourceManager) {
		super(pResourceManager.mEnemyRedBossTextureRegion, pEnemyPool ,pProjectilePool, pResourceManager, pResourceManager.getEngine());
		this.mHitpoints = HITPOINTS;
		// The first spawner has no offset and is switched on and off by the eye cycle. The second
		// fires hero-following shots from (-10, -80) and is governed by the mouth's state.
		this.mEnemyShotSpawner = new EnemyShotSpawner(2, 2, 1, this.mProjectilePool, BaseEnemyProjectile.ENEMY_SEMIBOSS_PROJECTILE2, this);
		this.mEnemyShotSpawner2 = new EnemyShotSpawner(2, 2, 1, this.mProjectilePool, BaseEnemyProjectile.ENEMY_FOLLOW_HERO_PROJECTILE, -10, -80, this);
		this.setTag(TAG);
		this.setShaderProgram(PositionTextureCoordinatesShaderProgram.getInstance());
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

    @Override
    public short getFlag() {
            return EnemyConstants.RED_BOSS;
    }
    
    @Override
    public int getEnemyType() {
    	return EnemyConstants.TYPE_BOSS;
    }
    
    @Override
    public int getCharges() {
    	return CHARGES;
    }
    
    @Override
    public int getHitpoints() {
    	return HITPOINTS;
    }

    @Override
    public int getEnemyLevel() {
            return 1;
    }
    
    @Override
    public float getSpawnTime() {
    	return 2.5500002f;
    }
    

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================


    
    @Override
	public void setupEnemy(ExtendedCardinalSplineMoveModifier pMoveModifier) {
    	// The superclass gets the passed modifier, but mMoveModifier is then replaced with
    	// BOSS_PATH_ONE, and that replacement is what this boss follows.
    	super.setupEnemy(pMoveModifier);
    	
    	this.mMoveModifier = MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.BOSS_PATH_ONE, false);
    	// A 1-second move from (907, 5) to the path's first control point makes the looped spline
    	// start without a jump. The sequence is kept in a field so onBodyPartsDestroyed can
    	// unregister it.
    	this.mSequenceModifier = new SequenceEntityModifier(new MoveModifier(1, 907, 5, this.mMoveModifier.getFirstControlPointX(), this.mMoveModifier.getFirstControlPointY()), new LoopEntityModifier(this.mMoveModifier));
    	this.registerEntityModifier(this.mSequenceModifier);
    	this.registerEntityModifier(mAnimationModifier);
	}
    

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Once every part reports destroyed, the eye cycle stops and the first spawner stays off.
		if (areBodyPartsDestroyed()) {
			mEnemyShotSpawner.setEnabled(false);
		} else {
			mChangeEyeSecondsPassed += pSecondsElapsed;
			if (mChangeEyeSecondsPassed > EYE_SHOT_DELAY) {
				mChangeEyeSecondsPassed = 0f;
				// Cycle through the eyes (body parts 1 to 6, index 0 is the mouth)
				mCurrentEye++;				
				// The index wraps from 6 back to 1, so index 0, the mouth, is never picked as an
				// eye.
				if (mCurrentEye == 7) {
					mCurrentEye = 1;
				}
				// If the chosen eye is destroyed, the first spawner is off for that eye's whole
				// 2-second slot.
				if (mBodyParts.get(mCurrentEye).getCurrentHitpoints() > 0) {
					mEnemyShotSpawner.setEnabled(true);
					mEnemyShotSpawner.setOffset(0f, 0f);
					mResourceManager.getSoundManager().playFX(SoundManager.BOSS1);
					float currentYScale = mBodyParts.get(mCurrentEye).getDefaultScaleY();
					float currentXScale = mBodyParts.get(mCurrentEye).getDefaultScaleX();
					// Blink: a 1.3 s wait, then Y squashes to 0.1 over 0.3 s and returns over 0.3
					// s. That totals 1.9 s, so it finishes before the next switch at over 2 s.
					mBodyParts.get(mCurrentEye).registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.3f), new ScaleModifier(0.3f, currentXScale, currentXScale, currentYScale, 0.1f), new ScaleModifier(0.3f, currentXScale, currentXScale, 0.1f, currentYScale)));
				} else {
					mEnemyShotSpawner.setEnabled(false);
				}
			}
		}
		
		if (mMouth.getCurrentHitpoints() <= 0) {
			mEnemyShotSpawner2.setEnabled(false);
		} else {
			// The mouth stretches from 0.8 to 1.4 in Y after 0.5 s and back over another 0.5 s,
			// once per burst. When the spawner stops, the flag clears so the next burst animates
			// again.
			if (mEnemyShotSpawner2.isShooting() && !mIsMouthOpen) {
				mMouth.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new ScaleModifier(0.5f, 1, 1, 0.8f, 1.4f), new ScaleModifier(0.5f, 1, 1, 1.4f, 0.8f)));
				this.mIsMouthOpen = true;
	    	} else if (!mEnemyShotSpawner2.isShooting()) {
				this.mIsMouthOpen = false;
	    	}
		}
	}

	@Override
	public boolean collidesWith(IEntity pOtherShape) {
		// The boss sprite itself always answers false here.
		return false;
	}
	
	@Override
	protected void decorateEnemyFeatures() {
		// Red Boss specific feature
		
		mMouth = new BossBodyPart(109, 84, 50, mResourceManager.mEnemyRedBossMouthTextureRegion, mResourceManager.mEnemyRedBossMouthDestroyedTextureRegion, mResourceManager, mEnemyPool);
		attachChild(mMouth);
		
		// The right eyes grow down the face at scales 0.4, 0.55 and 1. The left eyes mirror them
		// at the same scales with a negative X scale.
		mEyeRight1 = new BossBodyPart(185, 78, 50, mResourceManager.mEnemyRedBossEyeTextureRegion, mResourceManager.mEnemyRedBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		attachChild(mEyeRight1);
		mEyeRight1.setScale(0.4f);
		mEyeRight2 = new BossBodyPart(205, 114, 50, mResourceManager.mEnemyRedBossEyeTextureRegion, mResourceManager.mEnemyRedBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		mEyeRight2.setScale(0.55f);
		attachChild(mEyeRight2);
		mEyeRight3 = new BossBodyPart(238, 188, 50, mResourceManager.mEnemyRedBossEyeTextureRegion, mResourceManager.mEnemyRedBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		attachChild(mEyeRight3);
		
		mEyeLeft1 = new BossBodyPart(50, 78, 50, mResourceManager.mEnemyRedBossEyeTextureRegion, mResourceManager.mEnemyRedBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		attachChild(mEyeLeft1);
		mEyeLeft1.setScale(0.4f);
		// setScale sets both axes, then the negative X scale flips the eye horizontally while
		// keeping its size.
		mEyeLeft1.setScaleX(-0.4f);
		mEyeLeft2 = new BossBodyPart(30, 114, 50, mResourceManager.mEnemyRedBossEyeTextureRegion, mResourceManager.mEnemyRedBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		mEyeLeft2.setScale(0.55f);
		mEyeLeft2.setScaleX(-0.55f);
		attachChild(mEyeLeft2);
		mEyeLeft3 = new BossBodyPart(10, 188, 50, mResourceManager.mEnemyRedBossEyeTextureRegion, mResourceManager.mEnemyRedBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		mEyeLeft3.setScaleX(-1);
		attachChild(mEyeLeft3);
		
		// This order fixes the indices the eye cycle relies on: 0 is the mouth, 1 to 3 are the
		// right eyes and 4 to 6 the left.
		mBodyParts.add(mMouth);
		mBodyParts.add(mEyeRight1);
		mBodyParts.add(mEyeRight2);
		mBodyParts.add(mEyeRight3);		
		mBodyParts.add(mEyeLeft1);
		mBodyParts.add(mEyeLeft2);
		mBodyParts.add(mEyeLeft3);	
	}

	@Override
	public void recycle(boolean pDestroyed) {
		super.recycle(pDestroyed);
		
		// Puts back the scales chosen in decorateEnemyFeatures, including the explicit 1 for the
		// largest right eye, so a pooled boss starts with its build-time proportions.
		mEyeRight1.setScale(0.4f);
		mEyeRight2.setScale(0.55f);
		mEyeRight3.setScale(1f);
		
		mEyeLeft1.setScale(0.4f);
		mEyeLeft1.setScaleX(-0.4f);
		mEyeLeft2.setScale(0.55f);
		mEyeLeft2.setScaleX(-0.55f);
		mEyeLeft3.setScaleX(-1);
	}

	@Override
	public void onBodyPartsDestroyed() {
		// The old sequence must be removed first, or two movement modifiers would drive the
		// position at once.
		this.unregisterEntityModifier(mSequenceModifier);
		
		this.mMoveModifier = MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.GRAY_BOSS_PATH, false);
    	// The boss moves for 1 s from wherever it is to (688, 118), then loops GRAY_BOSS_PATH.
    	this.mSequenceModifier = new SequenceEntityModifier(new MoveModifier(1, getX(), getY(), 688, 118), new LoopEntityModifier(this.mMoveModifier));
    	this.registerEntityModifier(this.mSequenceModifier);
	}

}
