/*
 * Supplies one short four-point enemy route as parallel x and y arrays with durations, through one
 * shared instance. It enters at (875,400), moves left and upward through (436,358) and (139,265),
 * and leaves at (-75,256). Callers get the instance from getInstance and read the arrays through
 * the BaseMovementPath getters.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathNine extends BaseMovementPath {
    // ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathNine INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 875, 436, 139, -75};
	/**
	 * Pairs with mPointsX by index; four values each.
	 */
	private static final float[] mPointsY = new float[] { 400, 358, 265,256};
	/**
	 * A single entry for four points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathNine getInstance() {
		// Builds the instance on the first call and returns that object on every later one.
		if (MovementPathNine.INSTANCE == null)
			MovementPathNine.INSTANCE = new MovementPathNine();
		return MovementPathNine.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// The caller gets the static array itself, so any write to it affects all users of this
		// path.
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
		// Based on mPointsX only, so mPointsY must stay four entries long.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
