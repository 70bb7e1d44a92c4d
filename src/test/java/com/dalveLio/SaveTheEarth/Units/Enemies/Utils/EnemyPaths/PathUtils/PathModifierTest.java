/*
 * Drives a bare entity along the spline path for path one, which the path factory hands out, by
 * calling the entity's update with chosen numbers of seconds. It then checks how the modifier
 * pauses and whether its deep copy moves in step with it.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.Entity;
import org.junit.Test;

/** The path an alien flies: paused it holds still and ends once resumed; a copy flies the same path. */
public class PathModifierTest {

	@Test
	public void aPausedPathHoldsStillThenGoesOnFromThereToItsEnd() {
		final Entity alien = new Entity();
		final ExtendedCardinalSplineMoveModifier path = MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.PATH_ONE, false);
		alien.registerEntityModifier(path);
		alien.onUpdate(1);
		final float x = alien.getX(), y = alien.getY();
		path.setPaused(true);
		alien.onUpdate(20); // longer than the whole path
		assertFalse(path.isFinished());
		path.setPaused(false);
		// A tiny step after resuming must leave the entity within one unit of where it was paused,
		// so the twenty paused seconds were not counted as flight.
		alien.onUpdate(0.001f);
		assertEquals(x, alien.getX(), 1f);
		assertEquals(y, alien.getY(), 1f);
		// Fourteen more seconds, well past the rest of the path, must bring it to its end.
		alien.onUpdate(14);
		assertTrue(path.isFinished());
	}

	@Test
	public void aCopyOfAPathFliesItPointForPoint() {
		final ExtendedCardinalSplineMoveModifier path = MovementPathFactory.getInstance().obtainCardinalSplinePathModifier(PathConstants.PATH_ONE, true);
		final Entity alien = new Entity(), twin = new Entity();
		alien.registerEntityModifier(path);
		twin.registerEntityModifier(path.deepCopy());
		// Sixteen one-second steps, the same amount for both, with the positions agreeing within
		// 0.01 after each step.
		for (int second = 0; second < 16; second++) {
			alien.onUpdate(1);
			twin.onUpdate(1);
			assertEquals(alien.getX(), twin.getX(), 0.01f);
			assertEquals(alien.getY(), twin.getY(), 0.01f);
		}
	}
}
