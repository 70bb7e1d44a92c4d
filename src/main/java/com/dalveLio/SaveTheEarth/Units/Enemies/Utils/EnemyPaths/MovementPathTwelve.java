/*
 * Supplies a twelve-point route as one lazily created shared instance, running from X 875 to X -75
 * with several back-and-forth turns. A spline modifier reads the X and Y arrays pairwise by index.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathTwelve extends BaseMovementPath{
	private static MovementPathTwelve INSTANCE = null;
	/**
	 * getPointsX returns this array itself, so writing into it changes the route for every user.
	 */
	private static final float[] mPointsX = { 875, 628, 660, 354, 363, 434, 340, 686, 568, 168, 157, -75 };
	private static final float[] mPointsY = { 400, 386, 69, 50, 241, 186, 301, 241, 398, 384, 98, 61 };
	private static final float[] mPointDurations = { 1f };
	
	
	public static MovementPathTwelve getInstance(){
		if(INSTANCE == null){
			INSTANCE = new MovementPathTwelve();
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
