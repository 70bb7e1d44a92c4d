/*
 * A pooled scene entity that groups enemies from the enemy pool as its children, lays them out
 * with a design, and moves them together along a spline modifier. FormationPool.obtainFormation
 * calls setup and then spawnFormation. setup only queues the enemy-attach step on the update
 * thread, so the children arrive on a later engine update than the spawn. recycle queues removal
 * of modifiers, handlers, children and the formation itself, recycles the path, and hands the
 * formation back to its pool. It does this at most once per setup.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils;

import android.util.Log;

import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.ExtendedCardinalSplineMoveModifier;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.util.adt.pool.RunnablePoolItem;

public class BaseFormation extends Entity
{
	public static final int TAG = 100;
	private BaseFormationDesign mBaseFormationDesign;
	protected final EnemyPool<BaseEnemy> mEnemyPool;
	private final Engine mEngine;
	private final FormationPool mFormationPool;
	protected int mEnemyCount;
	protected short mEnemyFlag;
	private boolean mIsRecycled;
	protected ExtendedCardinalSplineMoveModifier mMovementPath;
	protected BaseEnemy[] mEnemies;
	/**
	 * Runs on the update thread. It fills mEnemies with mEnemyCount enemies obtained by flag, and
	 * detaches any enemy that still has a parent so that it can be attached here. Only after every
	 * enemy is a child does the design set their positions, which are relative to this formation.
	 */
	private RunnablePoolItem mReattachEnemyRunnable = new RunnablePoolItem()
	{

		@Override
		public void run()
		{
			for(int i = 0; i < mEnemyCount; i++)
			{
				mEnemies[i] = mEnemyPool.obtainEnemy(mEnemyFlag);
				if (mEnemies[i].hasParent())
				{
					Log.d("FORMATION", ""+i);
					mEnemies[i].detachSelf();
				}
				attachChild(mEnemies[i]);
			}	
			mBaseFormationDesign.setupFormation(mEnemies);
		}
		
	};
	private RunnablePoolItem mRunnable = new RunnablePoolItem()
	{

		@Override
		public void run()
		{
			clearEntityModifiers();
			clearUpdateHandlers();
			detachChildren();
			detachSelf();
		}
	};
	public BaseFormation(EnemyPool<BaseEnemy> pEnemyPool, FormationPool pFormationPool, Engine pEngine)
	{
		this.mEnemyPool = pEnemyPool;
		this.mFormationPool = pFormationPool;
		this.mEngine = pEngine;
	}
	
	public void setup(final int pEnemyCount, short pEnemyFlag, ExtendedCardinalSplineMoveModifier pMoveModifier, BaseFormationDesign pBaseFormationDesign)
	{
		mIsRecycled = false;
		this.mEnemyCount = pEnemyCount;
		this.mMovementPath = pMoveModifier;
		this.mEnemyFlag = pEnemyFlag;
		this.mBaseFormationDesign = pBaseFormationDesign;
		this.mEnemies = new BaseEnemy[pEnemyCount];
		this.setTag(TAG);
		this.setSize(1, 1);
		// The same runnable object is posted on every setup, so it is recycled first unless it
		// already is.
		if (!mReattachEnemyRunnable.isRecycled())
			mReattachEnemyRunnable.recycle();
		mEngine.runOnUpdateThread(mReattachEnemyRunnable);

	}
	
	public void spawnFormation()
	{
		// A reused formation can still be attached if its queued detach step has not run yet.
		// Attaching only when there is no parent keeps it from being attached twice.
		if (!this.hasParent())
			mEnemyPool.getEnemyLayer().attachChild(this);
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		// The path is registered again on each spawn. recycle removes it through
		// clearEntityModifiers on the update thread.
		registerEntityModifier(mMovementPath);
	}
	
	public void recycle()
	{
		// The flag keeps a second recycle call from recycling the path again or returning this
		// formation to the pool twice. setup clears the flag.
		if (!mIsRecycled)
		{
			mEngine.runOnUpdateThread(mRunnable);
			if (!mRunnable.isRecycled())
				mRunnable.recycle();
			mIsRecycled = true;
			mMovementPath.recycle();
			mFormationPool.recyclePoolItem(this);
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		// Scales time for children and modifiers by the path's current control speed. For example,
		// 0.016 s at speed 2 advances them by 0.032 s.
		final float updateRate = pSecondsElapsed * mMovementPath.getCurrentControlSpeed();
		super.onManagedUpdate(updateRate);
	}
	
	
}
