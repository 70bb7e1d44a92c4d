/*
 * Supplies a seven-point route as one lazily created shared instance. With seven points the spline
 * has six segments, each taking a sixth of the modifier's duration.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathTwo extends BaseMovementPath{
	private static MovementPathTwo INSTANCE = null;
	/**
	 * X and Y must keep the same length, since getControlPointCount counts only X.
	 */
	private static final float[] mPointsX = { 842, 593, 493, 368,362, 448, -60 };
	private static final float[] mPointsY = { 254, 251, 371, 380, 63, 125, 128};
	private static final float[] mPointDurations = { 1f };
	
	
	public static MovementPathTwo getInstance(){
		if(INSTANCE == null){
			INSTANCE = new MovementPathTwo();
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
