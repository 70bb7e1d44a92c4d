/*
 * Supplies a fixed eight-point route as one lazily created shared instance, whose X and Y arrays a
 * spline modifier reads pairwise by index. The first and last points match, so the route ends
 * where it began.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.EnemyPathsAdvanced;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class BossPathOne extends BaseMovementPath{
	private static BossPathOne INSTANCE = null;
	private static final float[] mPointsX = { 634.6323F, 467.1454F, 680.0F, 604.1545F, 666.6888F, 421.67368F, 280.0F, 634.6323F };
	private static final float[] mPointsY = { 196.82596F, 248.32388F, 114.2857F, 402.85712F, 154.35477F, 146.46701F, 291.42856F, 196.82596F  };
	/**
	 * Only point 0 has a duration, so getCurrentControlSpeed falls back to 1 for every later
	 * point.
	 */
	private static final float[] mPointDurations = { 1f };
	
	
	public static BossPathOne getInstance(){
		if(INSTANCE == null){
			INSTANCE = new BossPathOne();
		}
		
		return INSTANCE;
	}
	
	@Override
	public float[] getPointsX() {
		return mPointsX;
	}

	@Override
	public float[] getPointsY() {
		return mPointsY;
	}

	@Override
	public float[] getPointDurations() {
		return mPointDurations;
	}

	@Override
	public int getControlPointCount() {
		return mPointsX.length;
	}
}
