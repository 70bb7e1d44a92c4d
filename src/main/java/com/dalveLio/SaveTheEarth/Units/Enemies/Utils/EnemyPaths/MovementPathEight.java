/*
 * Supplies one fixed five-point enemy route as parallel x and y arrays with a duration array,
 * through one lazily built shared instance. The route starts at (885,395) low on the y range, runs
 * left to (202,400), turns back right to (445,258), and ends at (-75,221). The BaseMovementPath
 * getters read these values after getInstance.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathEight extends BaseMovementPath {
    // ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathEight INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 885, 202, 156, 445, -75};
	/**
	 * Index-matched with mPointsX; five values each.
	 */
	private static final float[] mPointsY = new float[] { 395, 400, 304, 258, 221};
	/**
	 * A single entry for five points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathEight getInstance() {
		// Creates the instance on the first call only; later calls get the same object.
		if (MovementPathEight.INSTANCE == null)
			MovementPathEight.INSTANCE = new MovementPathEight();
		return MovementPathEight.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// The caller receives the shared array itself, so writing to it changes the route for all
		// users.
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
		// Taken from mPointsX alone, so mPointsY must match its length of five.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
