package com.dalveLio.SaveTheEarth.Units.Enemies;

import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.BaseEnemyProjectile;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.EnemyFreeAngleProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

/**
 * Utility class used for spawning bullets on game enemies with random
 * probability and offset.
 */
public class EnemyShotSpawner {

	/***************************************************************************
	 * 
	 * Fields.
	 * 
	 **************************************************************************/

	/**
	 * Projectile pool.
	 */
	private ProjectilePool<BaseProjectile> mProjectilePool;

	/**
	 * Shoot counter, accumulating time since last shot. When the delay is
	 * reached, then a projectile is taken from the pool.
	 * 
	 * @see EnemyShotSpawner#onUpdate(float)
	 */
	private float mShootCounter = 0;

	/**
	 * Enemy shot probability. True if the enemy should spawn enemy shots. False
	 * otherwise.
	 */
	private boolean mShouldShoot = true;

	/**
	 * Projectile flag providing the type of projectile to be shot.
	 */
	private short mProjectileFlag;

	/**
	 * Delay between shoots in seconds.
	 */
	private float mShootDelay;

	/**
	 * Offset where the shot should be spawned.
	 */
	private float mOffsetX;
	/**
	 * Offset where the shot should be spawned.
	 */
	private float mOffsetY;

	/**
	 * Tells if enemy is shooting. Becomes true when the enemy is 1.5 seconds
	 * from shooting. Becomes false when shot.
	 */
	private boolean mIsShooting = false;

	/**
	 * Enemy this EnemyShot spawner belongs to.
	 */
	private BaseEnemy mEnemy;

	/**
	 * Defines if enemy position is fixed offset or enemy's own position.
	 */
	private boolean mIsPositionDefined = false;

	/**
	 * Defines if shotSpawner is enabled.
	 */
	private boolean mIsEnabled = true;

	/***************************************************************************
	 * 
	 * Constructors.
	 * 
	 **************************************************************************/

	/**
	 * Constructs an enemy shot spawner.
	 * 
	 * @param pMinShotDelay
	 *            minimum delay between shots, in seconds.
	 * @param pMaxShotDelay
	 *            maximum delay between shots, in seconds.
	 * @param pShootProbability
	 *            probability of the enemy shooting. Should be between 0 (never
	 *            shooting) and 1 (always shooting).
	 * @param pProjectilePool
	 *            projectile pool.
	 * @param pProjectileFlag
	 *            flag determining which type of projectile should be shot.
	 * @param pOffsetX
	 *            offset where shot is to be added.
	 * @param pOffsetY
	 *            offset where shot is to be added.
	 * @param pEnemy
	 *            enemy this spawner belongs to.
	 */
	public EnemyShotSpawner(float pMinShotDelay, float pMaxShotDelay,
			float pShootProbability,
			ProjectilePool<BaseProjectile> pProjectilePool,
			short pProjectileFlag, float pOffsetX, float pOffsetY,
			BaseEnemy pEnemy) {
		this.mProjectilePool = pProjectilePool;
		this.mProjectileFlag = pProjectileFlag;
		// Uniform in [min, max), drawn once per spawner. With min 2, max 4 and a random value of
		// 0.25 the delay is 2.5 s.
		this.mShootDelay = (float) (Math.random()
				* (pMaxShotDelay - pMinShotDelay) + pMinShotDelay);

		// Decided once at construction. A probability of 1 or more always shoots, 0 or less never
		// does, and a spawner that drew false never fires.
		if (pShootProbability >= 1 || Math.random() < pShootProbability) {
			this.mShouldShoot = true;
		} else {
			this.mShouldShoot = false;
		}

		this.mOffsetX = pOffsetX;
		this.mOffsetY = pOffsetY;
		this.mEnemy = pEnemy;

		mIsPositionDefined = true;
	}

	/**
	 * Constructs an enemy shot spawner.
	 * 
	 * @param pMinShotDelay
	 *            minimum delay between shots, in seconds.
	 * @param pMaxShotDelay
	 *            maximum delay between shots, in seconds.
	 * @param pShootProbability
	 *            probability of the enemy shooting. Should be between 0 (never
	 *            shooting) and 1 (always shooting).
	 * @param pProjectilePool
	 *            projectile pool.
	 * @param pProjectileFlag
	 *            flag determining which type of projectile should be shot.
	 * @param pEnemy
	 *            enemy this spawner belongs to.
	 */
	public EnemyShotSpawner(float pMinShotDelay, float pMaxShotDelay,
			float pShootProbability,
			ProjectilePool<BaseProjectile> pProjectilePool,
			short pProjectileFlag, BaseEnemy pEnemy) {
		this.mProjectilePool = pProjectilePool;
		this.mProjectileFlag = pProjectileFlag;
		// Offsets stay unset here, so shots are obtained from the enemy alone rather than at a
		// fixed offset.
		this.mEnemy = pEnemy;
		this.mShootDelay = (float) (Math.random()
				* (pMaxShotDelay - pMinShotDelay) + pMinShotDelay);

		if (pShootProbability >= 1 || Math.random() < pShootProbability) {
			this.mShouldShoot = true;
		} else {
			this.mShouldShoot = false;
		}
	}

	/**
	 * Constructs an enemy shot spawner.
	 * 
	 * @param pProjectilePool
	 *            projectile pool.
	 * @param pProjectileFlag
	 *            flag determining which type of projectile should be shot.
	 * @param pOffsetX
	 *            offset where shot is to be added.
	 * @param pOffsetY
	 *            offset where shot is to be added.
	 * @param pEnemy
	 *            enemy this spawner belongs to.
	 */
	public EnemyShotSpawner(ProjectilePool<BaseProjectile> pProjectilePool,
			short pProjectileFlag, float pOffsetX, float pOffsetY,
			BaseEnemy pEnemy) {
		this.mProjectilePool = pProjectilePool;
		this.mProjectileFlag = pProjectileFlag;
		// Fixed 2 s delay. mShouldShoot keeps its default true, so this spawner always fires.
		this.mShootDelay = 2;
		this.mOffsetX = pOffsetX;
		this.mOffsetY = pOffsetY;
		this.mEnemy = pEnemy;

		mIsPositionDefined = true;
	}

	/**
	 * Constructs an enemy shot spawner that will shot every two seconds.
	 * 
	 * @param pProjectilePool
	 *            projectile pool.
	 * @param pProjectileFlag
	 *            flag determining which type of projectile should be shot.
	 * @param pEnemy
	 *            enemy this spawner belongs to.
	 */
	public EnemyShotSpawner(ProjectilePool<BaseProjectile> pProjectilePool,
			short pProjectileFlag, BaseEnemy pEnemy) {
		this.mProjectilePool = pProjectilePool;
		this.mProjectileFlag = pProjectileFlag;
		this.mEnemy = pEnemy;
		this.mShootDelay = 2;
	}

	/***************************************************************************
	 * 
	 * Interface.
	 * 
	 **************************************************************************/

	/**
	 * @return True if enemy is about to shoot or is shooting, False otherwise.
	 */
	public boolean isShooting() {
		return mIsShooting;
	}

	/**
	 * Sets true if shootSpawner is enabled or false otherwise. If set to
	 * false shoot counter is 0.
	 * 
	 * @param pIsEnabled
	 *            true or false.
	 */
	public void setEnabled(boolean pIsEnabled) {

		this.mIsEnabled = pIsEnabled;

		if (!pIsEnabled) {
			// Re-enabling therefore waits a full delay before the next shot.
			this.mShootCounter = 0;
		}

	}

	/**
	 * Sets offsets to given values.
	 * 
	 * @param pOffsetX
	 *            offset x.
	 * @param pOffsetY
	 *            offset y.
	 */
	public void setOffset(float pOffsetX, float pOffsetY) {
		this.mOffsetX = pOffsetX;
		this.mOffsetY = pOffsetY;
		this.mIsPositionDefined = true;
	}

	/**
	 * Update. Checks if it is time to fire.
	 */
	public void onUpdate(float pSecondsElapsed) {

		if (mShouldShoot) {

			if (mIsEnabled) {

				mShootCounter += pSecondsElapsed;

				// Warning state starts 1.5 s before firing. With a 2.5 s delay it starts at 1.0 s;
				// with a delay of 1.5 s or less it starts on the first update.
				if (mShootCounter >= (mShootDelay - 1.5f) && !mIsShooting) {

					mIsShooting = true;

				}

				// At most one shot per update. The counter is reset to 0, not reduced by the
				// delay, so overshoot is dropped: at delay 2 and counter 2.03 the next shot comes
				// another full 2 s later.
				if (mShootCounter >= mShootDelay) {

					// The free angle flag fires a fan of projectiles, the 360 flag a full circle
					if (mProjectileFlag == BaseEnemyProjectile.ENEMY_FREE_ANGLE_PROJECTILE) {
						shotMultipleAngle();
					} else if (mProjectileFlag == BaseEnemyProjectile.ENEMY_360) {
						shot360();
					}

					else if (mIsPositionDefined) {
						mProjectilePool.obtainProjectile(mOffsetX, mOffsetY,
								mProjectileFlag, mEnemy);
					} else {
						mProjectilePool.obtainProjectile(mProjectileFlag,
								mEnemy);
					}

					mIsShooting = false;

					mShootCounter = 0;

				}

			}
		}
	}

	/**
	 * Casts assume the pool returns EnemyFreeAngleProjectile for ENEMY_FREE_ANGLE_PROJECTILE.
	 */
	private void shotMultipleAngle() {
		EnemyFreeAngleProjectile projectile;
		// Nine projectiles at 20 degree steps, angles 110 to 270.
		int angle = 20;
		for (int i = 0; i < 9; i++) {
			if (mIsPositionDefined) {
				projectile = (EnemyFreeAngleProjectile) mProjectilePool.obtainProjectile(
						mOffsetX, mOffsetY,
						BaseEnemyProjectile.ENEMY_FREE_ANGLE_PROJECTILE, mEnemy);
				projectile.setAngle(angle+90);
			} else {
				projectile = (EnemyFreeAngleProjectile) mProjectilePool.obtainProjectile(
						BaseEnemyProjectile.ENEMY_FREE_ANGLE_PROJECTILE, mEnemy);
				projectile.setAngle(angle+90);
			}
			angle = angle + 20;
		}
	}

	private void shot360() {
		
		// Normal diffusion pattern
		shotMultipleAngle();
		
		// Opposite diffusion pattern
		EnemyFreeAngleProjectile projectile;
		// The second fan covers -70 to 90. With the first fan (110 to 270) that makes 18
		// projectiles at every 20 degrees around the full circle.
		int angle = 20;
		for (int i = 0; i < 9; i++) {
			if (mIsPositionDefined) {
				projectile = (EnemyFreeAngleProjectile) mProjectilePool.obtainProjectile(
						mOffsetX, mOffsetY,
						BaseEnemyProjectile.ENEMY_FREE_ANGLE_PROJECTILE, mEnemy);
				projectile.setAngle(angle-90);
			} else {
				projectile = (EnemyFreeAngleProjectile) mProjectilePool.obtainProjectile(
						BaseEnemyProjectile.ENEMY_FREE_ANGLE_PROJECTILE, mEnemy);
				projectile.setAngle(angle-90);
			}
			angle = angle + 20;
		}
	}

	/**
	 * Clears only the counter; mIsShooting and the enabled state keep their values.
	 */
	public void reset() {
		this.mShootCounter = 0;
	}
}
