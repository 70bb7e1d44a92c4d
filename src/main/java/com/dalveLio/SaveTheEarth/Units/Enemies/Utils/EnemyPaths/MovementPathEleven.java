/*
 * Supplies one fixed seven-point enemy route as parallel x and y arrays plus durations, exposed
 * through a single shared instance. It enters at (843,371), climbs to (439,50), drops to
 * (132,375), swings back right to (642,255) and exits at (-75,105). Callers take the instance from
 * getInstance and read the arrays through the BaseMovementPath getters.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathEleven extends BaseMovementPath {
    // ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathEleven INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 843, 704, 439, 132, 60, 642, -75};
	/**
	 * Pairs with mPointsX index for index; both hold seven values.
	 */
	private static final float[] mPointsY = new float[] { 371, 364, 50, 375, 266, 255, 105};
	/**
	 * One entry only, against seven points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathEleven getInstance() {
		// Built lazily on the first call and returned unchanged afterwards.
		if (MovementPathEleven.INSTANCE == null)
			MovementPathEleven.INSTANCE = new MovementPathEleven();
		return MovementPathEleven.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// Returns the static array itself, so a caller that modifies it alters the route for every
		// enemy on this path.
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
		// Computed from mPointsX, so mPointsY must keep the same seven entries.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
