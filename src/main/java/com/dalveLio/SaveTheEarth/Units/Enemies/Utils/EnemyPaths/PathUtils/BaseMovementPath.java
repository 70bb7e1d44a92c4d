/*
 * Defines the route data a spline modifier reads: parallel X and Y point arrays, their count and
 * per-point durations.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils;

public abstract class BaseMovementPath {
	
	public abstract int getControlPointCount();
	public abstract float[] getPointDurations();
	public abstract float[] getPointsX();
	public abstract float[] getPointsY();
}
