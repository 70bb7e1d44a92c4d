/*
 * Spawns enemies over time, driven by one update call per frame. updateSpawner adds elapsed
 * seconds to several timers, then decides on semiboss and boss spawns, normal waves, formations
 * and difficulty steps. A wave's count, type, path and mirroring are picked once and then emitted
 * one tick at a time, with mCurrentlySpawning marking a wave in progress. setPools must run before
 * updateSpawner and setCamera before restart, which applies the world chosen by setLevel and
 * resets every timer and counter; one shared instance is created on first use.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies;

import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.FormationConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.FormationPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.MovementPathFactory;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.PathConstants;
import com.dalveLio.SaveTheEarth.Utils.ShakeCamera;

import org.andengine.entity.Entity;
import org.andengine.util.math.MathUtils;

public class EnemySpawner {

	// INSTANCE
	private static EnemySpawner INSTANCE;
	
	//COUNTERS
	private int mZoomTimer = 0;
	private boolean mZoomIndefinitely = false;
	/**
	 * Seconds accumulated in updateSpawner; each is set back to zero when the event it times
	 * fires.
	 */
	private float mSpawnBossTimer, mDifficultyTimer, mSpawnTimer, mFormationSpawnTimer;
	
	/**
	 * Rises by one per difficulty step: formations start at level 5 (75 s in), and second types
	 * and paths above level 8 (from 135 s).
	 */
	private int mDifficultyLevel = 0;

	// ===========================================================
	// CONSTANTS ( USED FOR DIFFICULTY TWEAKING )
	// ===========================================================
	
	private final static int MIN_STARTING_ENEMY_COUNT = 3;
	private final static int MAX_STARTING_ENEMY_COUNT = 4;
	
	/**
	 * Seconds between special spawns; with BOSS_FACTOR 3 and mBossFactor starting at 1, a semiboss
	 * comes at 60 s and 120 s, and the boss at 180 s or later once the field is empty.
	 */
	private final static int SPAWN_BOSS_INTERVAL = 60;
	private final static int SPAWN_MULTIPLE_ENEMY_DIFFICULTY = 8;
	private final static int BOSS_FACTOR = 3;
	private final static float ZOOM_FACTOR = .6f;

	// TWEAK TIME INCREASE EFECTS BEFORE TWEAKING DIFFICULTY INCREASE INTERVAL
	private static final int DIFFICULTY_INCREASE_INTERVAL = 15;
	
	// SPAWN FACTORS
	
	private float mSpawnRate = 1.5f;
	/**
	 * Chance per wave of an extra mirrored copy on the inverted path; it grows 0.075 per step, so
	 * after 14 steps (1.05) every wave is mirrored.
	 */
	private float mInvertedSpawnProbability = 0f;
	/**
	 * Grows by one per difficulty step while the max is below 10: 3–4 becomes 9–10 after six
	 * steps, after which hitpoints grow instead.
	 */
	private int mMinEnemiesToSpawn = MIN_STARTING_ENEMY_COUNT, mMaxEnemiesToSpawn = MAX_STARTING_ENEMY_COUNT;
	/**
	 * Position in the special-spawn cycle, running from 1 to BOSS_FACTOR.
	 */
	private int mBossFactor = 1;
	private float mHitpointIncrement = 0;
	
	// ENEMY TYPE VARIABLES
	private int mMinEnemyType = 1, mMaxEnemyType = 1, mCurrentMaxEnemyType = 1;
	private int mMinSemibossType = 1, mMaxSemibossType = 1;
	private int mMinBossType = 1, mMaxBossType = 1;
	
	// MISC VARIABLES
	private int mLevel;
	private boolean mSpawnInverted = false;
	/**
	 * Stays true until the pool is empty, even after the wave's count reaches zero, so a new wave
	 * is picked only once every enemy is gone.
	 */
	private boolean mCurrentlySpawning = false;
	private boolean mSpawnMultipleEnemies, mSpawnMultipleWaves;
	/**
	 * Set when the boss is due and only cleared by restart; lets normal waves continue while
	 * bosses are alive.
	 */
	private boolean mSpawnSimultaneousEnemies = false;
	/**
	 * Blocks normal waves and formations from the moment the boss is due until its spawn time has
	 * passed.
	 */
	private boolean mCurrentlySpawningBoss = false;
	
	// ENEMY VARIABLES
	private BaseBoss mCurrentBoss;
	private EnemyPool<BaseEnemy> mEnemyPool;
	private FormationPool mFormationPool;
	private ShakeCamera mCamera;
	private int mEnemyCountToSpawn;
	/**
	 * Picked once per wave and reused on every emission tick until the wave ends.
	 */
	private short mEnemyTypeToSpawn, mSecondEnemyTypeToSpawn;
	private short mEnemyPathToSpawn, mSecondEnemyPathToSpawn;
	private short mEnemyFormationToSpawn;
	private float mBossSpawnRateTimer;
	
	// ===========================================================
	// Constructor
	// ===========================================================
	
	private EnemySpawner() {
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static EnemySpawner getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EnemySpawner();
		}
		return INSTANCE;
	}

	public void setPools(EnemyPool<BaseEnemy> pEnemyPool, FormationPool pFormationPool) {
		this.mEnemyPool = pEnemyPool;
		this.mFormationPool = pFormationPool;
	}

	public void setCamera(ShakeCamera pCamera) {
		this.mCamera = pCamera;
	}
	
	public boolean isZoomedIndefinitely() {
		return mZoomIndefinitely;
	}

	// ===========================================================
	// ENEMIES
	// ===========================================================
	
	public void updateSpawner(float pSecondsElapsed) {
		mSpawnBossTimer += pSecondsElapsed;
		mDifficultyTimer += pSecondsElapsed;
		mSpawnTimer += pSecondsElapsed;
		mFormationSpawnTimer += pSecondsElapsed;
		
		// Ends the current wave once the field is clear; setting mSpawnTimer to mSpawnRate makes
		// the next wave start in this same update.
		if (mEnemyPool.getCurrentEnemyCount() <= 0) {
			if (mCurrentlySpawning) {
				mCurrentlySpawning = false;
				mSpawnTimer = mSpawnRate;
			}
		}

		// ===========================================================
		// BOSS SPAWNING
		// ===========================================================
		
		if (mSpawnBossTimer >= SPAWN_BOSS_INTERVAL) {
			// Semiboss slots in the cycle spawn at once, whatever is on screen.
			if (mBossFactor != BOSS_FACTOR) {
				spawnSemiBoss();
				switch (mBossFactor) {
				case BOSS_FACTOR:	mBossFactor = 1; break;
				default:			mBossFactor++; break;
				}
				mSpawnBossTimer = 0.0f;
			} else {
				mCurrentlySpawningBoss = true;
				mSpawnSimultaneousEnemies = true;
				// The boss waits for an empty field; since mCurrentlySpawningBoss already stops
				// new waves, the field drains and the timer keeps its overdue value until then.
				if (mEnemyPool.getCurrentEnemyCount() <= 0) {
					spawnBoss();
					switch (mBossFactor) {
					case BOSS_FACTOR:	mBossFactor = 1; break;
					default:			mBossFactor++; break;
					}
					mSpawnBossTimer = 0.0f;
				}
			}
		}

		// ===========================================================
		// NORMAL SPAWNING MECHANIC
		// ===========================================================
		
		if (mSpawnTimer >= mSpawnRate && !mCurrentlySpawningBoss) {
			int currentBossCount = mEnemyPool.getCurrentBossCount() + mEnemyPool.getCurrentSemiBossCount();
			// Amounts to: no bosses or semibosses alive, or simultaneous spawning allowed.
			if (currentBossCount <= 0 || (currentBossCount > 0 && mSpawnSimultaneousEnemies) ) {
				spawnRandomEnemyWithPath();
				mSpawnTimer = 0.0f;
			}
		} else {
			
			// Reached whenever normal spawning did not run, including the whole time a boss is
			// pending, so this timer only counts those updates.
			if (mCurrentBoss != null) {
				
				mBossSpawnRateTimer += pSecondsElapsed;
				// After the boss's own spawn time, normal waves and formations resume.
				if (mBossSpawnRateTimer >= mCurrentBoss.getSpawnTime()) {
					mCurrentBoss = null;
					mCurrentlySpawningBoss = false;
					mBossSpawnRateTimer = 0.0f;
				}
				
			}
			
		}
		
		// A formation every 30 s from difficulty level 5 on, and never while a boss is pending.
		if (mDifficultyLevel >= 5 && mFormationSpawnTimer >= 30.0f && !mCurrentlySpawningBoss) {
			spawnRandomEnemyFormation();
			mFormationSpawnTimer = 0.0f;
		}
		
		// ===========================================================
		// DIFFICULTY INCREASE
		// ===========================================================
		
		if (mDifficultyTimer >= DIFFICULTY_INCREASE_INTERVAL) {
			if (mCurrentMaxEnemyType < mMaxEnemyType) {
				mCurrentMaxEnemyType++;
			}

			mInvertedSpawnProbability += 0.075f;
			mDifficultyLevel++;
			if (mDifficultyLevel > SPAWN_MULTIPLE_ENEMY_DIFFICULTY && !mSpawnMultipleEnemies) {
				mSpawnMultipleEnemies = true;
			}
			
			// Once waves reach 10 enemies, further steps make enemies tougher instead of more
			// numerous.
			if (mMaxEnemiesToSpawn < 10) {
				mMinEnemiesToSpawn++;
				mMaxEnemiesToSpawn++;
			} else {
				mHitpointIncrement += 1.0f;
			}
		
			mDifficultyTimer = 0;
		}

	}
	
	private void spawnRandomEnemyWithPath() {
		
		if (!mCurrentlySpawning) {
			// New wave: count, type and path are fixed here and stay fixed until the pool empties.
			mEnemyCountToSpawn = MathUtils.random(mMinEnemiesToSpawn, mMaxEnemiesToSpawn);
			mEnemyTypeToSpawn = (short) ((Math.random() * mCurrentMaxEnemyType) + mMinEnemyType);
			mEnemyPathToSpawn = (short) (Math.random() * PathConstants.PATH_COUNT);
			
			if (mEnemyTypeToSpawn > 17) { mEnemyTypeToSpawn = 17; }
			
			mCurrentlySpawning = true;
			mSpawnMultipleWaves = false;
			
			mSpawnRate = (float) (0.1f + (Math.random() * 1.0f));

			determineInvertProbability();
			
			if (mSpawnMultipleEnemies) {
				mSecondEnemyTypeToSpawn = (short) ((Math.random() * mCurrentMaxEnemyType) + mMinEnemyType);
				
				// pick a second path that differs from the first one
				mSecondEnemyPathToSpawn = -1;
				// Redraws until the path differs from the first, so PATH_COUNT must be at least 2
				// for the loop to end.
				while (mSecondEnemyPathToSpawn == -1 || mSecondEnemyPathToSpawn == mEnemyPathToSpawn) {
					mSecondEnemyPathToSpawn = (short) (Math.random() * PathConstants.PATH_COUNT);
				}
				
				float randomProbability = (float) Math.random();
				// About one wave in four also emits the second type on the second path.
				if (randomProbability <= .25f) {
					mSpawnMultipleWaves = true;
				}

			}
			
		}
		
		// Each call emits one enemy, plus one of the second type if multiple waves are on, plus a
		// mirrored one; the mirrored enemy counts toward the wave total, so a count of 3 goes 3,
		// 1, -1, while the second type is not counted.
		if (mEnemyCountToSpawn > 0) {
			BaseEnemy enemy = mEnemyPool.obtainEnemy(mEnemyTypeToSpawn, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(mEnemyPathToSpawn, false));
			mEnemyCountToSpawn--;
			enemy.setHitpointIncrement(mHitpointIncrement);
			
			if (mSpawnMultipleWaves) {
				// enemy is reused, so each instance gets its hitpoint increment before the
				// variable is overwritten.
				enemy = mEnemyPool.obtainEnemy(mSecondEnemyTypeToSpawn, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(mSecondEnemyPathToSpawn, false));
				enemy.setHitpointIncrement(mHitpointIncrement);
			}
			
			if (mSpawnInverted) {
				enemy = mEnemyPool.obtainEnemy(mEnemyTypeToSpawn, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(mEnemyPathToSpawn, true));
				mEnemyCountToSpawn--;
				enemy.setHitpointIncrement(mHitpointIncrement);
			}
		}
	}
	
	private void spawnRandomEnemyFormation() {

		// Shares wave state with spawnRandomEnemyWithPath: during a running wave, that wave's type
		// and path are reused here, and a wave picked here is finished by later normal ticks.
		if (!mCurrentlySpawning) {
			mEnemyCountToSpawn = MathUtils.random(mMinEnemiesToSpawn, mMaxEnemiesToSpawn);
			// Type is drawn from 0 to ENEMY_COUNT - 1, not from the world's type window.
			mEnemyTypeToSpawn = (short) (Math.random() * EnemyConstants.ENEMY_COUNT);
			mEnemyPathToSpawn = (short) (Math.random() * PathConstants.PATH_COUNT);
			mEnemyFormationToSpawn = (short) (Math.random() * FormationConstants.FORMATION_COUNT);
			
			mCurrentlySpawning = true;
			
			determineInvertProbability();
		}
		
		if (mEnemyCountToSpawn > 0) {
			// One formation per call; unlike single enemies, the mirrored formation does not
			// reduce the remaining count.
			mFormationPool.obtainFormation(4, mEnemyTypeToSpawn, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(mEnemyPathToSpawn, false), MovementPathFactory.getInstance().obtainFormationInstance(mEnemyFormationToSpawn));
			mEnemyCountToSpawn--;
			if (mSpawnInverted) {
				mFormationPool.obtainFormation(4, mEnemyTypeToSpawn, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(mEnemyPathToSpawn, true), MovementPathFactory.getInstance().obtainFormationInstance(mEnemyFormationToSpawn));
			}
		}

	}

	private void spawnSemiBoss() {
		// Type lies from min to min + mMaxSemibossType - 1; with a max of 1, as in worlds one to
		// three, it is always the min.
		short semibossType = (short) ((Math.random() * mMaxSemibossType) + mMinSemibossType);
		BaseEnemy enemy;
		
		determineInvertProbability();
		
		if (!mSpawnInverted) {
			enemy = mEnemyPool.obtainEnemy(semibossType, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.BOSS_PATH_ONE, false));
		} else {
			enemy = mEnemyPool.obtainEnemy(semibossType, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.BOSS_PATH_ONE, true));
		}
		enemy.setHitpointIncrement(mHitpointIncrement);
	}
	
	private void spawnBoss() {
		mZoomTimer++;
		mEnemyPool.setZoomedIndefinitely(mZoomIndefinitely);
		
		short bossType = (short) ((Math.random() * mMaxBossType) + mMinBossType);
		
		determineInvertProbability();
		
		if (!mSpawnInverted) {
			// The cast requires every boss type id to yield a BaseBoss from the pool.
			mCurrentBoss = (BaseBoss) mEnemyPool.obtainEnemy(bossType, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.BOSS_PATH_ONE, false));
		} else {
			mCurrentBoss = (BaseBoss) mEnemyPool.obtainEnemy(bossType, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.BOSS_PATH_ONE, true));
		}
		mCurrentBoss.setHitpointIncrement(mHitpointIncrement);
	}
	
	/**
	 * Scans every child of the enemy layer and skips those not tagged as enemies. Only a strictly
	 * higher hitpoint count replaces the pick, so ties keep the earlier child, an enemy with zero
	 * hitpoints is never returned, and the result is null if no enemy lies right of pMinimumX.
	 */
	public BaseEnemy getStrongestEnemy(float pMinimumX) {
		int childSize = mEnemyPool.getEnemyLayer().getChildCount();
		int strongestHitPoints = 0;
		BaseEnemy enemy = null;
		
		for (int i = 0; i < childSize; i++) {
			Entity entity = (Entity) mEnemyPool.getEnemyLayer().getChildByIndex(i);
			if (entity.getTag() == BaseEnemy.TAG) {
				if (((BaseEnemy) entity).getHitpoints() > strongestHitPoints && entity.getX() > pMinimumX) {
					enemy = (BaseEnemy) entity;
					strongestHitPoints = ((BaseEnemy) entity).getHitpoints();
				}
			}
		}
		
		return enemy;
	}

	private void determineInvertProbability() {
		// At 1 or above, mirroring is certain and no random draw is made.
		if (mInvertedSpawnProbability >= 1 || Math.random() < mInvertedSpawnProbability) {
			mSpawnInverted = true;
		} else {
			mSpawnInverted = false;
		}
	}
	
	public BaseEnemy getRandomEnemy() {
		int childSize = mEnemyPool.getEnemyLayer().getChildCount();
		if (childSize > 0) {
			// Only one child is tried; if it is not an enemy the result is null, even when enemies
			// are present.
			int randomIndex = (int) (Math.random() * childSize);
			Entity entity = (Entity) mEnemyPool.getEnemyLayer().getChildByIndex(randomIndex);
			if (entity.getTag() == BaseEnemy.TAG) {
				return (BaseEnemy) entity;
			}
		} 
		
		return null;
	}
	
	// ===========================================================
	// CALLED WHEN A NEW GAME SETS UP
	// ===========================================================
	
	public void setLevel(int pLevel) {
		mLevel = pLevel;
	}
	
	public void restart() {
		// Needs setCamera to have run first.
		mCamera.setScaleFactor(1, 1);
		mZoomIndefinitely = false;
		mMinEnemiesToSpawn = MIN_STARTING_ENEMY_COUNT;
		mMaxEnemiesToSpawn = MAX_STARTING_ENEMY_COUNT;
		mZoomTimer = 0;
		mHitpointIncrement = 0.0f;
		mCurrentMaxEnemyType = 1;
		mSpawnTimer = 0.0f;
		mFormationSpawnTimer = 0.0f;
		mSpawnBossTimer = 0.0f;
		mBossSpawnRateTimer = 0.0f;
		mBossFactor = 1;
		
		mDifficultyTimer = 0.0f;
		mInvertedSpawnProbability = 0.0f;
		mDifficultyLevel = 0;
		
		// Worlds one to three each use a window of four normal types and a single semiboss and
		// boss type.
		if (mLevel == LayerConstants.FLAG_WORLD_ONE) {
			mMinEnemyType = EnemyConstants.GRAY_1;
			mMaxEnemyType = 4;
			mMinSemibossType = EnemyConstants.GRAY_3_SEMIBOSS;
			mMaxSemibossType = 1;
			mMinBossType = EnemyConstants.GRAY_BOSS;
			mMaxBossType = 1;
		} else if (mLevel == LayerConstants.FLAG_WORLD_TWO) {
			mMinEnemyType = EnemyConstants.BLUE_1;
			mMaxEnemyType = 4;
			mMinSemibossType = EnemyConstants.BLUE_3_SEMIBOSS;
			mMaxSemibossType = 1;
			mMinBossType = EnemyConstants.BLUE_BOSS;
			mMaxBossType = 1;
		} else if (mLevel == LayerConstants.FLAG_WORLD_THREE) {
			mMinEnemyType = EnemyConstants.RED_1;
			mMaxEnemyType = 4;
			mMinSemibossType = EnemyConstants.RED_3_SEMIBOSS;
			mMaxSemibossType = 1;
			mMinBossType = EnemyConstants.RED_BOSS;
			mMaxBossType = 1;
		} else if (mLevel == LayerConstants.FLAG_WORLD_FOUR) {
			// World four opens types up to 16 and every semiboss and boss type.
			mMinEnemyType = EnemyConstants.GRAY_1;
			mMaxEnemyType = 16;
			mMinSemibossType = EnemyConstants.GRAY_3_SEMIBOSS;
			mMaxSemibossType = EnemyConstants.SEMIBOSS_COUNT;
			mMinBossType = EnemyConstants.GRAY_BOSS;
			mMaxBossType = EnemyConstants.BOSS_COUNT;
		}
		
		// Clearing these flags makes the first update after restart pick a fresh wave rather than
		// continue an old one.
		mCurrentlySpawning = false;
		mSpawnInverted = false;
		mSpawnSimultaneousEnemies = false;
		mCurrentlySpawningBoss = false;
		mSpawnMultipleEnemies = false;
		mCurrentBoss = null;
	}
	
}
