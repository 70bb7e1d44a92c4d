/*
 * Defines a 100-hitpoint boss with one eye and three smaller pulsing points. Each of these is a
 * BossBodyPart that wobbles on its own looping modifier. setupEnemy lets the base class prepare
 * the boss, then installs this boss's spline path, entered by a one-second straight move and then
 * looped. Each frame, onManagedUpdate reads the path's current control point and tilts the whole
 * boss between 0 and -45 degrees. mRotationListener sets the mIsRotating flag, which stops a new
 * tilt from starting while one is still running. The boss sprite reports no collisions, leaving
 * collision tests to its body parts.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Bosses;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.ExtendedCardinalSplineMoveModifier;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.MovementPathFactory;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.PathConstants;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.util.modifier.IModifier;

public class GrayBoss extends BaseBoss {
	
	//------------------------------------------------------------------
	// CONSTANTS
	//------------------------------------------------------------------
	public static final int HITPOINTS 	= 100;
	public static final int CHARGES 	= 36;
	
	//-------------------------------------------------------------------
	// DATA
	//-------------------------------------------------------------------
	private boolean mIsRotating 	= false;
	
	//---------------------------------
	// LISTENER
	//---------------------------------
	private IEntityModifier.IEntityModifierListener mRotationListener = new IEntityModifier.IEntityModifierListener() {
		// The flag is raised when a tilt modifier starts and cleared when it finishes, so
		// onManagedUpdate sees the turn as running for its whole 0.6 seconds.
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			mIsRotating = true;
		}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			mIsRotating = false;
		}
	};

	public GrayBoss(EnemyPool<BaseEnemy> pEnemyPool,
			ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		super(pResourceManager.mEnemyGrayBossTextureRegion, pEnemyPool, pProjectilePool, pResourceManager, pResourceManager.getEngine());
		// Starts the live hitpoint counter at the same value getHitpoints reports.
		mHitpoints = HITPOINTS; 
		this.setTag(TAG);
		setShaderProgram(PositionTextureCoordinatesShaderProgram.getInstance());
	}
	@Override
	public short getFlag() {
		return EnemyConstants.GRAY_BOSS;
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

	@Override
	protected void decorateEnemyFeatures() {
		// Rotates from -5 to 5 degrees over 2 seconds and back over 2 seconds, repeating every 4
		// seconds.
		LoopEntityModifier eyeModifier = new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(2, -5, 5), new RotationModifier(2, 5, -5)));
		// Unlike BlueBoss, the position is passed directly as the part's centre, not computed from
		// the texture size.
		BossBodyPart eye = new BossBodyPart(179, 184, 40, 
				mResourceManager.mEnemyGrayBossEyeTextureRegion, mResourceManager.mEnemyGrayBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		this.attachChild(eye);
		eye.registerEntityModifier(eyeModifier);
		
		// Runs in parallel a 4-second rotation sequence and a 2-second alpha sequence. The
		// parallel modifier lasts as long as its longest child, so each 4-second loop dims the
		// part from 1 to .65 and back in the first 2 seconds, then holds it at full alpha for 2
		// seconds.
		LoopEntityModifier point3Modifier = new LoopEntityModifier(new ParallelEntityModifier(new SequenceEntityModifier(new RotationModifier(2, -8, 8), 
				new RotationModifier(2, 8, -8)),new SequenceEntityModifier(new AlphaModifier(1, 1, .65f), new AlphaModifier(1, .65f, 1))));
		// The three points reuse the red boss's eye textures.
		BossBodyPart point3 = new BossBodyPart(155, 38, 40, 
				mResourceManager.mEnemyRedBossEyeTextureRegion, mResourceManager.mEnemyRedBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		this.attachChild(point3);
		// setScale also stores .6 as this part's default scale.
		point3.setScale(.6f);
		point3.setRotation(80);
		point3.registerEntityModifier(point3Modifier);
		
		LoopEntityModifier point2Modifier = new LoopEntityModifier(new ParallelEntityModifier(new SequenceEntityModifier(new RotationModifier(2, -8, 8), 
				new RotationModifier(2, 8, -8)),new SequenceEntityModifier(new AlphaModifier(1, 1, .65f), new AlphaModifier(1, .65f, 1))));
		BossBodyPart point2 = new BossBodyPart(194, 64, 40, 
				mResourceManager.mEnemyRedBossEyeTextureRegion, mResourceManager.mEnemyRedBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		point2.setScale(.75f);
		point2.setRotation(45);
		this.attachChild(point2);
		point2.registerEntityModifier(point2Modifier);
		
		LoopEntityModifier point1Modifier = new LoopEntityModifier(new ParallelEntityModifier(new SequenceEntityModifier(new RotationModifier(2, -8, 8), 
				new RotationModifier(2, 8, -8)),new SequenceEntityModifier(new AlphaModifier(1, 1, .65f), new AlphaModifier(1, .65f, 1))));
		BossBodyPart point1 = new BossBodyPart(238, 108, 40, 
				mResourceManager.mEnemyRedBossEyeTextureRegion, mResourceManager.mEnemyRedBossEyeDestroyedTextureRegion, mResourceManager, mEnemyPool);
		this.attachChild(point1);
		point1.registerEntityModifier(point1Modifier);
		
		
		// Added after all four parts are attached and animated, with the eye first.
		mBodyParts.add(eye);
		mBodyParts.add(point3);
		mBodyParts.add(point2);
		mBodyParts.add(point1);
	}

	@Override
	public void onBodyPartsDestroyed() {
				
	}
	
	@Override
	public boolean collidesWith(IEntity pOtherShape) {
		return false;
	}
		
	//---------------------------------
	// ACTIONS
	//---------------------------------
	
	@Override
	public void setupEnemy(ExtendedCardinalSplineMoveModifier pMoveModifier) {
		super.setupEnemy(pMoveModifier);
		// Replaces the modifier given to the base setup with this boss's own path, which is the
		// one onManagedUpdate reads control points from.
		mMoveModifier = MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.GRAY_BOSS_PATH, false);
		// Moves the boss in one second from (907, 5) to the first control point, then loops the
		// spline without end.
		registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1.0f, 907f, 5f, mMoveModifier.getFirstControlPointX(), mMoveModifier.getFirstControlPointY()), new LoopEntityModifier(mMoveModifier)));
		registerEntityModifier(mAnimationModifier);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The base update runs the entity modifiers first, so a tilt registered on the previous
		// frame has already started and raised mIsRotating before the checks below.
		super.onManagedUpdate(pSecondsElapsed);	
		
		
		// mMoveModifier is null until setupEnemy installs the path, and no tilt starts before
		// then.
		if(mMoveModifier != null){
			
			// Tilts start only from exact rest angles, never in the middle of a turn. For example,
			// at control point 3 with rotation 0, the boss turns to -45 over 0.6 seconds and BOSS1
			// plays; while it is still at -45, control point 3 or 5 triggers nothing.
			if(mRotation == 0 && !mIsRotating){
				if( ( mMoveModifier.getCurrentControlPoint() == 3 || mMoveModifier.getCurrentControlPoint() == 5) ){
					registerEntityModifier(new RotationModifier(.6f, 0, -45, mRotationListener));
					mResourceManager.getSoundManager().playFX(SoundManager.BOSS1);
				}
			}
			// From -45 the boss turns back to 0 at control point 4 or 6, so each tilt lasts from
			// one control point to the next.
			if(mRotation == -45 && !mIsRotating){
				if( ( mMoveModifier.getCurrentControlPoint() == 4 || mMoveModifier.getCurrentControlPoint() == 6) ){
					registerEntityModifier(new RotationModifier(.6f, -45, 0, mRotationListener));
					mResourceManager.getSoundManager().playFX(SoundManager.BOSS1);
				}
			}
		}
	}

}
