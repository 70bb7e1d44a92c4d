/*
 * Supplies one long sixteen-point enemy route as parallel x and y arrays plus durations, exposed
 * through one shared instance. The x values mostly fall from 875 to -75 while y swings repeatedly
 * between about 50 and 400, such as (702,400) to (704,50) to (621,209), giving a jagged
 * up-and-down track. Users read it through the BaseMovementPath getters after getInstance.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathSix extends BaseMovementPath {
	// ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathSix INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 875, 702, 704,621, 585, 548, 465,472, 393, 387, 292,286,197,113,109, -75};
	/**
	 * Pairs with mPointsX by index; both arrays hold sixteen values, which is easy to break when
	 * editing by hand.
	 */
	private static final float[] mPointsY = new float[] { 400, 400, 50, 209, 400, 60, 130,400,378,60,178,390,231,75,380,400};
	/**
	 * One entry for sixteen points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathSix getInstance() {
		// Built on the first call and returned unchanged on every later call.
		if (MovementPathSix.INSTANCE == null)
			MovementPathSix.INSTANCE = new MovementPathSix();
		return MovementPathSix.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// Hands out the shared static array, so a caller's writes change this route for every
		// enemy using it.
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
		// Derived from mPointsX alone, so mPointsY must match its length of sixteen.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
