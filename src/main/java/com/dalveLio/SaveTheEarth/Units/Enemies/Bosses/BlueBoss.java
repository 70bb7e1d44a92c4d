/*
 * Defines a 250-hitpoint boss made of its main sprite plus three destructible BossBodyPart
 * children: a lower jaw, an upper jaw and a stones piece. Two EnemyShotSpawner instances fire
 * different projectile types. Each frame, onManagedUpdate checks whether either spawner is
 * shooting and opens or closes the lower jaw to match, playing a sound at each change. setupEnemy
 * lets the base class prepare the boss, then installs this boss's own looping spline path, entered
 * by a one-second straight move. The boss sprite's collidesWith always returns false, while each
 * body part runs its own collision test.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Bosses;

import android.util.Log;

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
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;

public class BlueBoss extends BaseBoss {
	
	//------------------------------------------------------------------
	// CONSTANTS
	//------------------------------------------------------------------
	public static final int HITPOINTS 	= 250;
	public static final int CHARGES 	= 40;
	
	//-------------------------------------------------------------------
	// DATA
	//-------------------------------------------------------------------
	
	private boolean mIsMouthOpen = false;
	/**
	 * Kept as fields as well as in mBodyParts because onManagedUpdate needs direct access to
	 * mMouthBottom to swing the jaw.
	 */
	private BossBodyPart mMouthBottom, mMouthTop, mStones;

	public BlueBoss(EnemyPool<BaseEnemy> pEnemyPool,
			ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		// The boss texture and the engine both come from the resource manager passed in.
		super(pResourceManager.mEnemyBlueBossTextureRegion, pEnemyPool, pProjectilePool, pResourceManager, pResourceManager.getEngine());
		// Starts the live hitpoint counter at the same value getHitpoints reports.
		mHitpoints = HITPOINTS; 		
		// This spawner fires ENEMY_360 projectiles; whether it is shooting is one of the two
		// inputs to the jaw logic in onManagedUpdate.
		mEnemyShotSpawner = new EnemyShotSpawner(5, 6, 1, mProjectilePool, 
										BaseEnemyProjectile.ENEMY_360, -100, 0, this);
		// The second spawner fires ENEMY_BOSS_BEAM projectiles and also drives the jaw, so the
		// mouth stays open while either spawner is busy.
		mEnemyShotSpawner2 = new EnemyShotSpawner(8, 12, 1, mProjectilePool, 
				BaseEnemyProjectile.ENEMY_BOSS_BEAM, -220, -20, this);
		this.setTag(TAG);
		setShaderProgram(PositionTextureCoordinatesShaderProgram.getInstance());
	}
	@Override
	public short getFlag() {
		return EnemyConstants.BLUE_BOSS;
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
		
		// This only logs; the adds below still use mBodyParts, so the base class must have created
		// the list before this method runs.
		if(mBodyParts == null){
			Log.v("SaveTheEarth", "BODYPARTS ARE NULL!!!!");
		}
		
		// Each offset places the part's edge within the boss, and adding half the texture size
		// turns it into the centre position the child is placed at; for example, a 40-wide jaw
		// texture gives partX = 0 + 20 = 20.
		float partX = 0 + (mResourceManager.mEnemyBlueBossMouthDownTextureRegion.getWidth() * .5f);
		float partY = 89f + (mResourceManager.mEnemyBlueBossMouthDownTextureRegion.getHeight() * .5f);
		// Each jaw gets 50 hitpoints of its own, separate from the boss's 250.
		mMouthBottom = new BossBodyPart(partX, partY, 50, 
				mResourceManager.mEnemyBlueBossMouthDownTextureRegion, mResourceManager.mEnemyBlueBossMouthDowndestroyed_TextureRegion, mResourceManager, mEnemyPool);
		this.attachChild(mMouthBottom);						
		// Adding the part to mBodyParts hands it to the base class's list of parts, in addition to
		// attaching it for drawing.
		mBodyParts.add(mMouthBottom);
		// Moves the pivot away from the centre so the 0 to -30 degree turn in onManagedUpdate
		// swings the jaw around that point like a hinge.
		mMouthBottom.setRotationCenter(.9f, .7f);
		
		partX = 2.5f + (mResourceManager.mEnemyBlueBossMouthUpTextureRegion.getWidth() * .5f);
		partY = 124f + (mResourceManager.mEnemyBlueBossMouthUpTextureRegion.getHeight() * .5f);
		mMouthTop = new BossBodyPart(partX, partY, 50, 
				mResourceManager.mEnemyBlueBossMouthUpTextureRegion, mResourceManager.mEnemyBlueBossMouthUp_destroyedTextureRegion, mResourceManager, mEnemyPool);
		this.attachChild(mMouthTop);			
		mBodyParts.add(mMouthTop);
				
		partX = 120f + (mResourceManager.mEnemyBlueBossStonesTextureRegion.getWidth() * .5f);
		partY = 50f + (mResourceManager.mEnemyBlueBossStonesTextureRegion.getHeight() * .5f);
		// The stones piece is tougher than either jaw, with 60 hitpoints against 50.
		mStones = new BossBodyPart(partX, partY, 60, 
				mResourceManager.mEnemyBlueBossStonesTextureRegion, mResourceManager.mEnemyBlueBossStonesDestroyedTextureRegion, mResourceManager, mEnemyPool);
		this.attachChild(mStones);			
		mBodyParts.add(mStones);
		
	}
	
	//---------------------------------
	// ACTIONS
	//---------------------------------
	
	@Override
	public void setupEnemy(ExtendedCardinalSplineMoveModifier pMoveModifier) {
		// The modifier passed in goes only to the base setup; the next line overwrites
		// mMoveModifier with this boss's own path.
		super.setupEnemy(pMoveModifier);
		mMoveModifier = MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.BOSS_PATH_ONE, false);
		// Moves the boss in one second from (907, 5) to the path's first control point, so the
		// spline starts where the boss already is, then loops the spline forever.
		registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1.0f, 907f, 5f, mMoveModifier.getFirstControlPointX(), mMoveModifier.getFirstControlPointY()), new LoopEntityModifier(mMoveModifier)));
		// Registered after the movement so both the path and the base class's animation modifier
		// run together.
		registerEntityModifier(mAnimationModifier);
	}

	@Override
	public void onBodyPartsDestroyed() {
				
	}
	
	@Override
	public boolean collidesWith(IEntity pOtherShape) {
		// The boss sprite never reports a hit here; collision tests are left to the attached body
		// parts.
		return false;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// This is edge-triggered by mIsMouthOpen: the jaw opens only when a spawner starts
		// shooting while the mouth is shut, so the modifier and the sound are added once per
		// opening rather than every frame.
		if((mEnemyShotSpawner2.isShooting() || mEnemyShotSpawner.isShooting()) && !mIsMouthOpen){
			mMouthBottom.registerEntityModifier(new RotationModifier(.5f, 0, -30));
			mIsMouthOpen = true;
			mResourceManager.getSoundManager().playFX(SoundManager.BOSS3);
		}
		// The mouth closes only once both spawners have stopped, turning the jaw from -30 back to
		// 0 over half a second and playing the same sound.
		if( !mEnemyShotSpawner2.isShooting() && !mEnemyShotSpawner.isShooting() && mIsMouthOpen){
			mMouthBottom.registerEntityModifier(new RotationModifier(.5f, -30, 0));
			mIsMouthOpen = false;
			mResourceManager.getSoundManager().playFX(SoundManager.BOSS3);
		}

	}

}
