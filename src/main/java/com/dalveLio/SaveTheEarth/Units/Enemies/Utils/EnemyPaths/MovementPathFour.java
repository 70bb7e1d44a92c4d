/*
 * Supplies one fixed eight-point enemy route as parallel x and y arrays plus durations, through a
 * single lazily built instance. The y values stay between 380 and 400 while x zigzags: 877 to 383,
 * back right to 580, left to 228, right to 414, left to 71, right to 254, then out to -75. The
 * BaseMovementPath getters expose these arrays after getInstance.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathFour extends BaseMovementPath {
	// ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathFour INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 877, 383, 580, 228, 414, 71,254,-75};
	/**
	 * Index-paired with mPointsX; both hold eight values.
	 */
	private static final float[] mPointsY = new float[] { 400, 385, 380, 400, 390,400,398,394};
	/**
	 * One entry, fewer than the eight points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathFour getInstance() {
		// Created once on first use and reused afterwards.
		if (MovementPathFour.INSTANCE == null)
			MovementPathFour.INSTANCE = new MovementPathFour();
		return MovementPathFour.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// Returns the shared static array, so modifying it changes the route for every enemy that
		// uses it.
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
		// Counted from mPointsX alone, so mPointsY must keep all eight entries.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
