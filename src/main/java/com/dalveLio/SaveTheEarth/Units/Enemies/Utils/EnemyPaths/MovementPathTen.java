/*
 * Supplies one fixed ten-point enemy route as parallel x and y arrays plus durations, through a
 * single lazily built instance. It enters at (851,364), drifts left, then turns back right from x
 * = 575 to x = 679 while rising to y = 106, jumps left to (127,119), drops to (187,400) and exits
 * at (-75,386). Callers read it through the BaseMovementPath getters after getInstance.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathTen extends BaseMovementPath {
	// ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathTen INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 851, 575, 601,616, 679, 127,175,187,246,-75};
	/**
	 * Index-paired with mPointsX; both hold ten values.
	 */
	private static final float[] mPointsY = new float[] {364,363,400,82,106,119,70,400,394,386};
	/**
	 * One entry, fewer than the ten points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathTen getInstance() {
		// Built once on the first call; later calls return the same object.
		if (MovementPathTen.INSTANCE == null)
			MovementPathTen.INSTANCE = new MovementPathTen();
		return MovementPathTen.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// The returned array is the shared static one, so writing to it alters the route for all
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
		// Computed from mPointsX, so mPointsY must keep ten entries.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
