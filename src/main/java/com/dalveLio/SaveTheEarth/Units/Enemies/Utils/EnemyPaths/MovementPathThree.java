/*
 * Supplies a ten-point route as one lazily created shared instance. X falls steadily from 871 to
 * -50 while Y swings between about 185 and 270, giving a zigzag leftward sweep.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathThree extends BaseMovementPath{
	private static MovementPathThree INSTANCE = null;
	private static final float[] mPointsX = { 871, 827, 697, 571, 454, 331, 215, 102, 5, -50,  };
	private static final float[] mPointsY = { 224, 266, 189, 269, 191, 266, 187, 268, 184, 186,  };
	/**
	 * A single entry, so getCurrentControlSpeed reports 1 for every point.
	 */
	private static final float[] mPointDurations = { 1f };
	
	
	public static MovementPathThree getInstance(){
		if(INSTANCE == null){
			INSTANCE = new MovementPathThree();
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
