/*
 * Supplies a nine-point route as one lazily created shared instance, whose arrays a spline
 * modifier reads by index. The route starts and ends on the same point.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.EnemyPathsAdvanced;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class GrayBossPath extends BaseMovementPath{
	private static GrayBossPath INSTANCE = null;
	private static final float[] mPointsX = { 688.9240F, 737.4114F, 670.7413F, 753.5738F, 63.63961F, 666.7007F, 64.649765F, 710.13727F, 688.9240F };
	private static final float[] mPointsY = { 118.64812F, 246.92734F, 410.57205F, 344.91214F, 92.37400F, 160.05421F, 369.1558F, 287.33344F, 118.64812F  };
	/**
	 * Seven durations for nine points: entries 3 and 5 give 3. Points 7 and 8 have no entry and
	 * fall back to 1 in getCurrentControlSpeed.
	 */
	private static final float[] mPointDurations = { 1f, 1f, 1f, 3f, 1f, 3f, 1f };
	
	
	public static GrayBossPath getInstance(){
		if(INSTANCE == null){
			INSTANCE = new GrayBossPath();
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
