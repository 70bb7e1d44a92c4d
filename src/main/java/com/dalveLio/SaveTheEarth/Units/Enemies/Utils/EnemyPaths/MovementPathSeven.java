/*
 * Supplies one short four-point enemy route as parallel x and y arrays plus durations, held in one
 * shared instance. It enters at (875,400), moves left to (558,390), climbs to (338,102) and exits
 * at (-75,92). The instance comes from getInstance and the BaseMovementPath getters expose its
 * arrays.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathSeven extends BaseMovementPath {
    // ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathSeven INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 875, 558, 338, -75};
	/**
	 * Index-matched with mPointsX; four values each.
	 */
	private static final float[] mPointsY = new float[] { 400, 390, 102, 92};
	/**
	 * A single value covering four points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathSeven getInstance() {
		// Created lazily on the first call; later calls reuse it.
		if (MovementPathSeven.INSTANCE == null)
			MovementPathSeven.INSTANCE = new MovementPathSeven();
		return MovementPathSeven.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// Returns the static array by reference, so writes by a caller change the route for all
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
		// Comes from mPointsX only, so mPointsY must stay at four entries.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
