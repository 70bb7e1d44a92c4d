/*
 * A boss with two eyes, a jaw and a stones part as destructible body parts, each placed by its
 * centre in decorateEnemyFeatures. setupEnemy flies it in from (907, 5) and then loops
 * BOSS_PATH_ONE, and nothing changes that path afterward. Each frame onManagedUpdate swings the
 * first child open with a sound when either spawner starts shooting, and swings it shut when both
 * stop. mIsMouthOpen makes each swing register only once per transition.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Bosses;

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
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;

public class YellowBoss extends BaseBoss {
	
	// ===========================================================
	// Constants
	// ===========================================================
	public static final int CHARGES = 50;
	public static final int HITPOINTS = 700;
	
	/**
	 * Tracks whether the open swing was last registered, so the open and close animations
	 * alternate instead of being added every frame.
	 */
	private boolean mIsMouthOpen = false;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private BossBodyPart mRightEye;
	private BossBodyPart mLeftEye;
	private BossBodyPart mJaw;
	private BossBodyPart mStones;

	// ===========================================================
	// Constructors
	// ===========================================================

	public YellowBoss(EnemyPool<BaseEnemy> pEnemyPool, ProjectilePool<BaseProjectile> pProjectilePool, final ResourceManager pResourceManager) {
		super(pResourceManager.mEnemyYellowBossTextureRegion, pEnemyPool ,pProjectilePool, pResourceManager, pResourceManager.getEngine());
		this.mHitpoints = HITPOINTS;
		// The first spawner fires semiboss shots from offset (-50, -90). The second fires the boss
		// beam from (-220, -90). Either one shooting opens the jaw.
		this.mEnemyShotSpawner = new EnemyShotSpawner(5f, 6, 1, this.mProjectilePool, BaseEnemyProjectile.ENEMY_SEMIBOSS_PROJECTILE, -50, -90, this);
		this.mEnemyShotSpawner2 = new EnemyShotSpawner(8, 12, 1, this.mProjectilePool, BaseEnemyProjectile.ENEMY_BOSS_BEAM, -220, -90, this);
		this.setTag(TAG);
		this.setShaderProgram(PositionTextureCoordinatesShaderProgram.getInstance());
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

    @Override
    public short getFlag() {
            return EnemyConstants.YELLOW_BOSS;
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
    	super.setupEnemy(pMoveModifier);
    	
    	this.mMoveModifier = MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.BOSS_PATH_ONE, false);
    	
    	// Unlike the red boss, the sequence is not stored, so this path runs for the boss's whole
    	// life.
    	this.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1, 907, 5, this.mMoveModifier.getFirstControlPointX(), this.mMoveModifier.getFirstControlPointY()), new LoopEntityModifier(this.mMoveModifier)));
    	this.registerEntityModifier(mAnimationModifier);
	}
	

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Open the jaw once when either spawner starts shooting, close it when both stop
		if ((this.mEnemyShotSpawner2.isShooting() || mEnemyShotSpawner.isShooting()) && !mIsMouthOpen) {
			
			// getFirstChild is expected to be the jaw, which sortChildren puts first through its
			// z-index of -1. Over 0.5 s it drops 45 units and rotates from 0 to -30 degrees in
			// parallel. For example, with a 100-unit-high mouth texture, Y goes from -15 to -60.
			getFirstChild().registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.5f, -65 + mResourceManager.mEnemyYellowBossMouthTextureRegion.getHeight() * 0.5f, -65 + mResourceManager.mEnemyYellowBossMouthTextureRegion.getHeight() * 0.5f - 45), new RotationModifier(0.5f, 0, -30)));
			mIsMouthOpen = true;
			mResourceManager.getSoundManager().playFX(SoundManager.BOSS1);
    	} if (!mEnemyShotSpawner2.isShooting() && !mEnemyShotSpawner.isShooting() && mIsMouthOpen) {
    		// The exact reverse of the opening: it rises the same 45 units and rotates from -30
    		// back to 0 over 0.5 s.
    		getFirstChild().registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.5f, -65 + mResourceManager.mEnemyYellowBossMouthTextureRegion.getHeight() * 0.5f - 45, -65 + mResourceManager.mEnemyYellowBossMouthTextureRegion.getHeight() * 0.5f), new RotationModifier(0.5f, -30, 0)));
			mIsMouthOpen = false;
    	}
	}

	@Override
	public boolean collidesWith(IEntity pOtherShape) {
		return false;
	}
	
	@Override
	protected void decorateEnemyFeatures() {
		// Yellow Boss specific feature
		
		mLeftEye = new BossBodyPart(14 + mResourceManager.mEnemyYellowBossEyeTextureRegion.getWidth() * 0.5f, 97 + mResourceManager.mEnemyYellowBossEyeTextureRegion.getHeight() * 0.5f, 40, mResourceManager.mEnemyYellowBossEyeTextureRegion, mResourceManager.mEnemyYellowBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		mLeftEye.setScale(0.85f);
		attachChild(mLeftEye);
		mBodyParts.add(mLeftEye);
		
		mRightEye = new BossBodyPart(80 + mResourceManager.mEnemyYellowBossEyeTextureRegion.getWidth() * 0.5f, 103 + mResourceManager.mEnemyYellowBossEyeTextureRegion.getHeight() * 0.5f, 40, mResourceManager.mEnemyYellowBossEyeTextureRegion, mResourceManager.mEnemyYellowBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		attachChild(mRightEye);
		mBodyParts.add(mRightEye);
		
		mJaw = new BossBodyPart(30 + mResourceManager.mEnemyYellowBossMouthTextureRegion.getWidth() * 0.5f, 0 + mResourceManager.mEnemyYellowBossMouthTextureRegion.getHeight() * 0.5f, 40 ,mResourceManager.mEnemyYellowBossMouthTextureRegion, mResourceManager.mEnemyYellowBossMouthDestroyedTextureRegion, mResourceManager, mEnemyPool);
		// The -1 z-index only takes effect after the sortChildren call below, which then draws the
		// jaw behind the other parts.
		mJaw.setZIndex(-1);
		attachChild(mJaw);
		mBodyParts.add(mJaw);
		
		// The stones part reuses the blue boss stones textures, in both the intact and destroyed
		// versions.
		mStones = new BossBodyPart(175 + mResourceManager.mEnemyBlueBossStonesTextureRegion.getWidth() * 0.5f, 10 +  mResourceManager.mEnemyBlueBossStonesTextureRegion.getHeight() * 0.5f, 40, mResourceManager.mEnemyBlueBossStonesTextureRegion, mResourceManager.mEnemyBlueBossStonesDestroyedTextureRegion, mResourceManager, mEnemyPool);
		attachChild(mStones);
		mBodyParts.add(mStones);
		
		sortChildren(true);
	}

	/**
	 * Left empty, so when the parts are destroyed, movement and both spawners carry on unchanged.
	 */
	@Override
	public void onBodyPartsDestroyed() {
	}

}
