/*
 * Checks that a ParallaxLayer shifts each attached entity's X by the accumulated parallax value
 * times that entity's factor, wrapped over the 1600 width given to the constructor, and leaves Y
 * alone.
 */
package com.dalveLio.SaveTheEarth.Layers;

import static org.junit.Assert.assertEquals;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.junit.Test;

public class ParallaxLayerTest {

	@Test
	public void eachEntityShiftsByTheValueTimesItsFactorWrappedOverTheRepeatWidth() {
		final ParallaxLayer layer = new ParallaxLayer(new Camera(0, 0, 800, 480), false, 1600);
		final Entity slow = new Entity(400, 100);
		final Entity fast = new Entity(400, 300);
		layer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(2f, slow));
		layer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(5f, fast));
		layer.setParallaxChangePerSecond(-10f);

		// One second at -10 per second gives -10: factor 2 moves the slow entity by -20 to 380,
		// and factor 5 moves the fast one by -50 to 350.
		layer.onUpdate(1f);
		assertEquals(380f, slow.getX(), 0.001f);
		assertEquals(350f, fast.getX(), 0.001f);
		assertEquals(300f, fast.getY(), 0f);

		// 81 seconds: -1620 and -4050, 1600 wide, wrap to -20 and -850
		layer.onUpdate(80f);
		assertEquals(380f, slow.getX(), 0.001f);
		assertEquals(-450f, fast.getX(), 0.001f);

		// Scrolling the other way wraps into the same range: +20 lies at -1580
		layer.setParallaxChangePerSecond(10f);
		// From -810, 82 seconds at +10 bring the value to +10, so the slow entity's offset is +20.
		layer.onUpdate(82f);
		assertEquals(400f - 1580f, slow.getX(), 0.001f);
	}
}
