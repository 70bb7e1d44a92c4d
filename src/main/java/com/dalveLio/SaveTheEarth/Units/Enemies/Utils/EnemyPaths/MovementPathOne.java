/*
 * Supplies one fixed ten-point zigzag enemy route as parallel x and y arrays with durations,
 * through a single shared instance. Each step moves further left while y alternates between 70 and
 * 400, for example (850,70), (730,400), (610,70), until (-150,400). Callers obtain it with
 * getInstance and read it through the BaseMovementPath getters.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathOne extends BaseMovementPath {
	// ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathOne INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 850, 730, 610, 520, 400, 310, 170, 100, 10, -150 };
	/**
	 * Paired with mPointsX by index; even indices sit at y = 70 and odd indices at y = 400.
	 */
	private static final float[] mPointsY = new float[] { 70, 400, 70, 400, 70, 400, 70, 400, 70, 400 };
	/**
	 * One entry only, against ten points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathOne getInstance() {
		// The instance is created on the first call and the same object is returned thereafter.
		if (MovementPathOne.INSTANCE == null)
			MovementPathOne.INSTANCE = new MovementPathOne();
		return MovementPathOne.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// Returns the shared static array, so a caller changing it would alter the zigzag for
		// every enemy using it.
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
		// Taken from mPointsX, so mPointsY must keep ten entries for the alternation to stay
		// paired.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
