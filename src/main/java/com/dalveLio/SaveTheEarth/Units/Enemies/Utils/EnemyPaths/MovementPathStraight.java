/*
 * Supplies a straight horizontal enemy route at y = 70 from x = 850 to x = -150, as parallel x and
 * y arrays with one duration per point. Each end point is listed twice, giving four points. A
 * single shared instance is built on first use and read through the BaseMovementPath getters.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathStraight extends BaseMovementPath {
	// ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathStraight INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 850, 850, -150, -150 };
	/**
	 * All four points share y = 70, so the route never changes height; points 0 and 1 are both
	 * (850,70), points 2 and 3 both (-150,70).
	 */
	private static final float[] mPointsY = new float[] { 70, 70, 70, 70 };
	/**
	 * One entry per point; the outer entries (5) are five times the inner ones (1).
	 */
	private static final float[] mPointDurations = new float[] { 5, 1, 1, 5 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathStraight getInstance() {
		// Creates the instance on the first call and reuses it afterwards.
		if (MovementPathStraight.INSTANCE == null)
			MovementPathStraight.INSTANCE = new MovementPathStraight();
		return MovementPathStraight.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// Returns the static array itself, so any change made by a caller affects every enemy on
		// this path.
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
		// Uses mPointsX only, so mPointsY and mPointDurations must keep the same four entries.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
