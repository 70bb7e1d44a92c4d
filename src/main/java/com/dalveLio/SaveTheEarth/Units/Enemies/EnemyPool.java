package com.dalveLio.SaveTheEarth.Units.Enemies;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.PowerBar;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.Missions.Types.MissionType;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.BaseFormation;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseSequencePath;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.ExtendedCardinalSplineMoveModifier;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.Freeze;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.adt.pool.MultiPool;
import org.andengine.util.debug.Debug;

/**
 * Base enemy pool class built on general purpose MultiPool from
 * {@link MultiPool}.<br/>
 * This class is intended to be extended if there are any additional
 * requirements.
 */
public class EnemyPool<E extends BaseEnemy> {

	/**
	 * Multi pool for enemies. Registered flags enable multiple pools.
	 */
	private final MultiPool<E> mEnemyMultiPool;

	/**
	 * Enemies statistics.
	 */
	private int mEnemiesDestroyed;
	/**
	 * Current counts rise on every obtain and fall on every recycle, split by TYPE_* value.
	 * Destroyed counts only rise until initializePool or restart.
	 */
	private int mCurrentEnemyCount;
	private int mBossesDestroyed;
	private int mCurrentBossCount;
	private int mSemiBossesDestroyed;
	private int mCurrentSemiBossCount;

	/**
	 * Enemy layer.
	 */
	public Entity getEnemyLayer() {
		return mEnemyLayer;
	}

	/**
	 * Gets current enemy count.
	 * 
	 * @return current enemy count.
	 */
	public int getCurrentEnemyCount() {
		return mCurrentEnemyCount;
	}

	/**
	 * Current number of destroyed enemies.
	 * 
	 * @return Number of enemies destroyed.
	 */
	public int getEnemiesDestroyed() {
		return mEnemiesDestroyed;
	}

	/**
	 * Gets current boss count.
	 * 
	 * @return current boss count.
	 */
	public int getCurrentBossCount() {
		return mCurrentBossCount;
	}

	/**
	 * Number of destroyed bosses.
	 * 
	 * @return Number of bosses destroyed.
	 */
	public int getBossesDestroyed() {
		return mBossesDestroyed;
	}

	/**
	 * Gets current semi boss count.
	 * 
	 * @return current semi boss count.
	 */
	public int getCurrentSemiBossCount() {
		return mCurrentSemiBossCount;
	}

	/**
	 * Number of destroyed semi bosses.
	 * 
	 * @return number of semi bosses destroyed.
	 */
	public int getSemiBossesDestroyed() {
		return mSemiBossesDestroyed;
	}

	/**
	 * Gameplay layer information.
	 */
	public GameLayer getGameLayer() {
		return mGameLayer;
	}

	/**
	 * Tells if the game zoom camera is zoomed indefinitely.
	 * 
	 * @return true if zoomed indefinitely.
	 */
	public boolean isZoomedIndefinitely() {
		return mIsZoomedIndefinitely;
	}

	/**
	 * Sets if the game zoom camera is zoomed indefinitely.
	 * 
	 * @param pIsZoomedIndefinitely
	 *            true if the camera is zoomed indefinitely.
	 */
	public void setZoomedIndefinitely(boolean pIsZoomedIndefinitely) {
		this.mIsZoomedIndefinitely = pIsZoomedIndefinitely;
	}

	/**
	 * Enemy layer.
	 */
	private Entity mEnemyLayer;

	/**
	 * Tells if zoom camera is zoomed indefinitely.
	 */
	private boolean mIsZoomedIndefinitely;

	/**
	 * Game layer reference.
	 */
	private GameLayer mGameLayer;

	/**
	 * Projectile pool giving references to projectile so they can be added to
	 * game.
	 */
	private ProjectilePool<BaseProjectile> mProjectilePool;

	/**
	 * Mission manager for allowing to accomplish missions regarding enemies.
	 */
	private MissionManager mMissionManager;

	/**
	 * Resource manager giving access to all necessary resources.
	 */
	private ResourceManager mResourceManager;

	/**
	 * Power bar giving access to scores/charges.
	 */
	private PowerBar mPowerBar;

	/**
	 * Constructor for creating the enemy multi pool allowing registering enemy
	 * pools as needed.
	 */
	public EnemyPool() {
		// Only counters are set here. initializePool must run before the first obtain, because
		// allocation passes mProjectilePool and mResourceManager and obtaining attaches to
		// mEnemyLayer.
		mEnemyMultiPool = new MultiPool<E>();
		mEnemiesDestroyed = 0;
		mCurrentEnemyCount = 0;
		mBossesDestroyed = 0;
		mCurrentBossCount = 0;
		mSemiBossesDestroyed = 0;
		mCurrentSemiBossCount = 0;

	}

	/*****************************************************************************
	 * Enemy pool methods & mechanics.
	 *****************************************************************************/

	/**
	 * Registers an enemy to the pool.
	 * 
	 * @param pFlag
	 *            unique flag for determining enemy pool to use.
	 * @param pEnemyClass
	 *            class of enemy to use.
	 */
	public void registerEnemy(final short pFlag,
			final Class<? extends E> pEnemyClass) {

		/**
		 * Registers new pool.
		 */
		mEnemyMultiPool.registerPool(pFlag, new GenericPool<E>() {
			// Pools allocate lazily. The enemy class must declare a constructor taking exactly
			// (EnemyPool, ProjectilePool, ResourceManager), and the pool fields are read at
			// allocation time, not at registration.
			@Override
			protected E onAllocatePoolItem() {
				BaseEnemy enemy;

				try {
					enemy = pEnemyClass
							.getDeclaredConstructor(
									new Class[] { EnemyPool.class,
											ProjectilePool.class,
											ResourceManager.class }).newInstance(
									EnemyPool.this, mProjectilePool,
									mResourceManager);
				} catch (Throwable t) {
					// On any failure the error is logged and null is handed to the pool.
					Debug.e(t);
					enemy = null;
				}

				return (E) enemy;

			}
		});

	}

	/**
	 * Obtains enemy that uses a cardinal path.
	 * 
	 * @param pFlag
	 *            unique enemy flag.
	 * @param pMoveModifier
	 *            movement modifier.
	 * 
	 * @return enemy of given flag with given movement modifier.
	 */
	public E obtainEnemy(final short pFlag,
			final ExtendedCardinalSplineMoveModifier pMoveModifier) {
		/**
		 * Obtain the enemy.
		 */
		final E enemy = mEnemyMultiPool.obtainPoolItem(pFlag);

		/**
		 * Sets up enemy.
		 */
		enemy.setupEnemy(pMoveModifier);

		/**
		 * Attaches enemy to layer if necessary.
		 */
		if (!enemy.hasParent()) {
			// A reused enemy may still be attached from its last use, so it is attached only when
			// it has no parent.
			mEnemyLayer.attachChild(enemy);
		}

		// Every obtain raises a current count, so each obtained enemy needs exactly one
		// recycleEnemy to balance it.
		adjustEnemyCount(enemy.getEnemyType(), true);
		// An enemy spawned while Freeze is active gets a tint running from red 0.2 back to white
		// over the remaining freeze time times the time scale. For example, 3 s remaining at scale
		// 0.5 gives 1.5 s.
		Freeze freeze = (Freeze) STEActivity.mItemsCatalog.getItemInstance(ItemsCatalog.ITEM_FREZZE);
		if (freeze.isActive()) {
			enemy.registerEntityModifier(new ColorModifier(freeze.getRemainingTime()
					* freeze.getTimeScale(), 0.2f, 1.0f, 0.2f, 1.0f, 1.0f, 1.0f));
		}
		return enemy;
	}

	/**
	 * Obtains enemy with user defined path sequence.
	 * 
	 * @param pFlag
	 *            unique enemy flag.
	 * @param pMoveModifier
	 *            movement modifier.
	 * 
	 * @return enemy of given flag with user defined movement.
	 */
	public E obtainEnemy(final short pFlag, final BaseSequencePath pMoveModifier) {
		/**
		 * Obtain the enemy.
		 */
		final E enemy = mEnemyMultiPool.obtainPoolItem(pFlag);

		/**
		 * Sets up enemy.
		 */
		enemy.setupEnemy(pMoveModifier);

		/**
		 * adds enemy if necessary.
		 */
		if (!enemy.hasParent()) {
			mEnemyLayer.attachChild(enemy);
		}

		// Unlike the spline overload, no freeze tint is applied here.
		adjustEnemyCount(enemy.getEnemyType(), true);

		return enemy;
	}

	/**
	 * Obtains enemies which does not need path sequence.
	 * 
	 * @param pFlag
	 *            unique enemy flag.
	 * 
	 * @return enemy with given flag.
	 */
	public E obtainEnemy(final short pFlag) {
		/**
		 * Obtain the enemy.
		 */
		final E enemy = mEnemyMultiPool.obtainPoolItem(pFlag);

		/**
		 * Sets up enemy.
		 */
		enemy.setupEnemy();

		// This overload does not attach the enemy; the caller must give it a parent.
		// recycleAliveEnemies only reaches enemies on the enemy layer or directly inside a
		// formation on it.
		adjustEnemyCount(enemy.getEnemyType(), true);

		return enemy;
	}

	/**
	 * Allows recycling enemy.
	 * 
	 * @param pEnemy
	 *            enemy to recycle.
	 * @param pDestroyed
	 *            wheter has been destroyed or just passed.
	 */
	public void recycleEnemy(final E pEnemy, boolean pDestroyed) {

		/**
		 * Checks if destroyed.
		 */
		if (pDestroyed) {
			/**
			 * Add to statistics.
			 */
			mEnemiesDestroyed += 1;
			if (pEnemy.getEnemyType() >= EnemyConstants.SEMIBOSS_INDEX
					&& pEnemy.getEnemyType() < EnemyConstants.BOSS_INDEX) {
				mSemiBossesDestroyed++;
			} else if (pEnemy.getEnemyType() >= EnemyConstants.BOSS_INDEX) {
				mBossesDestroyed++;
			}

			/**
			 * Add tick.
			 */
			int charges = pEnemy.getCharges();
			// The two items do not stack; triple wins. An enemy worth 1 charge gives 3 with triple
			// and 2 with double.
			if (STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_TRIPLE_CHARGE)) {
				charges += 2;
			} else if (STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_DOUBLE_CHARGE)) {
				charges++;
			}
			// Ticks are added before the mission loop, so CHARGES missions read the updated total.
			mPowerBar.incrementTickCountBy(charges);

			int missionCount = mMissionManager.getCurrentMissions().size();
			// Walks from the end and re-reads the list each step, so entries removed during
			// checkMissionStatus do not cause earlier ones to be skipped.
			for (int i = missionCount - 1; i >= 0; i--) {
				BaseMission mission = mMissionManager.getCurrentMissions()
						.get(i);
				if (mission.getType() == MissionType.DESTROY_ENEMY) {
					mission.checkMissionStatus(1, true);
				}
				if (mission.getType() == MissionType.CHARGES) {
					mission.checkMissionStatus(mPowerBar.getCharges(), false);
				}
			}

		} else {
			// An enemy that passes without being destroyed advances LEAVE_ALIVE missions instead.
			int missionCount = mMissionManager.getCurrentMissions().size();
			for (int i = missionCount - 1; i >= 0; i--) {
				BaseMission mission = mMissionManager.getCurrentMissions()
						.get(i);
				if (mission.getType() == MissionType.LEAVE_ALIVE) {
					mission.checkMissionStatus(1, true);
				}
			}
		}

		/**
		 * Adjust enemy counts.
		 */
		adjustEnemyCount(pEnemy.getEnemyType(), false);

		/**
		 * Recycles enemy.
		 */
		mEnemyMultiPool.recyclePoolItem(pEnemy.getFlag(), pEnemy);
	}

	/**
	 * Initializes first time use of the enemy pool.
	 * 
	 * @param pEnemyLayer
	 *            enemy layer.
	 * @param pGameLayer
	 *            game layer.
	 * @param pPowerBar
	 *            power bar receiving the charges.
	 * @param pProjectilePool
	 *            projectile pool containing all projectiles.
	 * @param pResourceManager
	 *            manager with resources.
	 * @param pMissionManager
	 *            mission manager for allowing mission updates.
	 */
	public void initializePool(Entity pEnemyLayer, GameLayer pGameLayer,
			PowerBar pPowerBar,
			ProjectilePool<BaseProjectile> pProjectilePool,
			ResourceManager pResourceManager, MissionManager pMissionManager) {

		// Statistics are reset here as well, so a second call also starts the counts over.
		this.mGameLayer = pGameLayer;
		this.mProjectilePool = pProjectilePool;
		this.mMissionManager = pMissionManager;
		this.mResourceManager = pResourceManager;
		this.mPowerBar = pPowerBar;

		this.mEnemyLayer = pEnemyLayer;

		this.mEnemiesDestroyed = 0;
		this.mCurrentEnemyCount = 0;
		this.mBossesDestroyed = 0;
		this.mCurrentBossCount = 0;
		this.mSemiBossesDestroyed = 0;
		this.mCurrentSemiBossCount = 0;
	}

	/**
	 * Restarts enemy pool.
	 */
	public void restart() {
		/**
		 * Recycle enemies.
		 */
		this.recycleAliveEnemies();

		// Zeroed after recycling, so any count changes made while recycling are overwritten.
		this.mEnemiesDestroyed = 0;
		this.mCurrentEnemyCount = 0;
		this.mBossesDestroyed = 0;
		this.mCurrentBossCount = 0;
		this.mSemiBossesDestroyed = 0;
		this.mCurrentSemiBossCount = 0;
	}

	/**
	 * Recycles all alive enemies, including those inside formations.
	 */
	private void recycleAliveEnemies() {
		// Searches only one level into formations; enemies nested deeper are not recycled. All
		// enemies found are recycled as not destroyed.
		int childSize = this.mEnemyLayer.getChildCount();
		for (int i = 0; i < childSize; i++) {
			Entity entity = (Entity) mEnemyLayer.getChildByIndex(i);
			int entityTag = entity.getTag();
			if (entityTag == BaseEnemy.TAG) {
				((BaseEnemy) entity).recycle(false);
			} else if (entityTag == BaseFormation.TAG) {
				int formationChildCount = entity.getChildCount();
				for (int j = 0; j < formationChildCount; j++) {
					Entity innerEntity = (Entity) entity.getChildByIndex(j);
					if (innerEntity.getTag() == BaseEnemy.TAG) {
						((BaseEnemy) innerEntity).recycle(false);
					}
				}
			}
		}
	}

	/*****************************************************************************
	 * Others.
	 *****************************************************************************/

	/**
	 * Adjust enemy count based on the type of enemy.
	 * 
	 * @param pEnemyType
	 *            Enemy type.
	 * @param pIncrement
	 *            True if the count should be incremented, else decrement by one
	 *            unit.
	 */
	private void adjustEnemyCount(int pEnemyType, boolean pIncrement) {
		// Types other than the three TYPE_* values leave every counter unchanged.
		int countChange;
		if (pIncrement) {
			countChange = 1;
		} else {
			countChange = -1;
		}

		if (pEnemyType == EnemyConstants.TYPE_REGULAR) {
			this.mCurrentEnemyCount += countChange;
		} else if (pEnemyType == EnemyConstants.TYPE_SEMIBOSS) {
			this.mCurrentSemiBossCount += countChange;
		} else if (pEnemyType == EnemyConstants.TYPE_BOSS) {
			this.mCurrentBossCount += countChange;
		}
		
	}
}
