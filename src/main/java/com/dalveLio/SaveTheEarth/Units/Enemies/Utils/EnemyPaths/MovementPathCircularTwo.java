/*
 * Supplies one fixed four-point enemy route as parallel x and y arrays plus durations, exposed
 * through a single lazily built instance. Users call getInstance and then read the arrays through
 * the BaseMovementPath getters. The route runs from (850,160) down to (380,320), moves right to
 * (420,320), then leaves to (-150,160).
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathCircularTwo extends BaseMovementPath {
	// ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathCircularTwo INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 850, 380, 420, -150 };
	/**
	 * Index i here pairs with index i of mPointsX; both arrays hold four values.
	 */
	private static final float[] mPointsY = new float[] { 160, 320, 320, 160 };
	/**
	 * Holds one value even though there are four points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathCircularTwo getInstance() {
		// Creates the instance once; every later call returns it unchanged.
		if (MovementPathCircularTwo.INSTANCE == null)
			MovementPathCircularTwo.INSTANCE = new MovementPathCircularTwo();
		return MovementPathCircularTwo.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// Hands out the shared static array, so writes by a caller alter the route for all enemies
		// that use it.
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
		// Uses the length of mPointsX only, so mPointsY has to keep the same number of entries.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
