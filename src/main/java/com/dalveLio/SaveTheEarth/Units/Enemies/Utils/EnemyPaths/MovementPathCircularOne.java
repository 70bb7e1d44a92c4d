/*
 * Supplies one fixed enemy route as parallel x and y point arrays plus a duration array, through a
 * single shared instance. Callers obtain the instance with getInstance and read the arrays through
 * the BaseMovementPath getters. The route starts at x = 850 and ends at x = -50, and its middle
 * points loop around a centre.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathCircularOne extends BaseMovementPath {
	// ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathCircularOne INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 850, 420, 350, 420, 490, 420, 190, -50 };
	/**
	 * Paired by index with mPointsX. Points 1 to 5, (420,80), (350,150), (420,220), (490,150) and
	 * back to (420,80), each lie 70 units from (420,150), so the route circles that centre once
	 * before heading to (190,400) and (-50,80).
	 */
	private static final float[] mPointsY = new float[] { 80, 80, 150, 220, 150, 80, 400, 80 };
	/**
	 * A single entry, fewer than the eight points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathCircularOne getInstance() {
		// Built on the first call; each later call returns that same object.
		if (MovementPathCircularOne.INSTANCE == null)
			MovementPathCircularOne.INSTANCE = new MovementPathCircularOne();
		return MovementPathCircularOne.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// Returns the static array itself, so any caller that writes into it changes the route for
		// every user of this path.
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
		// The count comes from mPointsX alone, so mPointsY must stay the same length for the pairs
		// to line up.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
