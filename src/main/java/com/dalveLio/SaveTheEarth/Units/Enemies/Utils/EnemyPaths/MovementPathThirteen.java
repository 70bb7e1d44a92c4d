/*
 * Supplies one fixed twelve-point enemy route as parallel x and y arrays with durations, held in
 * one shared instance. The first nine points alternate between a low and a high y while x swings
 * left and right over a narrowing span, for example (463,50), (726,437), (337,60), (634,400). The
 * route then settles through (128,157) and (180,291) and exits at (-75,294). BaseMovementPath
 * getters expose the arrays after getInstance.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths;

import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.BaseMovementPath;

public class MovementPathThirteen extends BaseMovementPath {
	// ===========================================================
	// Constants
	// ===========================================================
	private static MovementPathThirteen INSTANCE;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final float[] mPointsX = new float[] { 875, 463, 726,337,634,211,523,131,403,128, 180, -75};
	/**
	 * Matched to mPointsX by index; both hold twelve values, and two y values, 437 and 434, exceed
	 * 400.
	 */
	private static final float[] mPointsY = new float[] {400,50,437,60,400,50,434,55,400,157,291,294};
	/**
	 * A single value for twelve points.
	 */
	private static final float[] mPointDurations = new float[] { 1 };

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MovementPathThirteen getInstance() {
		// Creates the instance on the first call and returns it on every later one.
		if (MovementPathThirteen.INSTANCE == null)
			MovementPathThirteen.INSTANCE = new MovementPathThirteen();
		return MovementPathThirteen.INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float[] getPointsX() {
		// Returns the shared static array, so a caller's change affects every enemy using this
		// path.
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
		// Depends on mPointsX only, so mPointsY must stay twelve entries long.
		return mPointsX.length;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
