/*
 * Supplies one fixed six-point enemy route as parallel x and y arrays with durations, held in a
 * single shared instance. It enters at (850,400), rises from (483,399) to (329,68), moves left to
 * (88,105), drops back to (156,344) and leaves at (-75,388). Users get the instance from
 * getInstance and read it through the BaseMovementPath getters.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathFive extends BaseMovementPath {
	// ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathFive INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 850, 483, 329, 88, 156,-75};
	/**
	 * Matched to mPointsX by index; six values each.
	 */
	private static final float[] mPointsY = new float[] { 400, 399, 68, 105, 344,388};
	/**
	 * A single value for all six points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathFive getInstance() {
		// Made on the first call; each later call returns the same instance.
		if (MovementPathFive.INSTANCE == null)
			MovementPathFive.INSTANCE = new MovementPathFive();
		return MovementPathFive.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// The array returned is the shared static one, so caller writes change the path for all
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
		// Depends on mPointsX only, so mPointsY must stay at six entries.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
