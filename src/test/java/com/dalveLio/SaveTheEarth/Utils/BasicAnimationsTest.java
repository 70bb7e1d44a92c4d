/*
 * Boots to the menu, taps Start through to the level select and toggles its mission list there.
 * After half a second of simulated time for each fade, it checks that the list and each of its
 * children share the expected visibility.
 */
package com.dalveLio.SaveTheEarth.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveLio.SaveTheEarth.GameHost;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;


import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fades, on the level select's mission list: Missions fades it in, its OK fades it out. */
@RunWith(RobolectricTestRunner.class)
public class BasicAnimationsTest {

	@Test
	public void fadeOutEndsWithTheEntityAndItsChildrenHiddenAndFadeInShowsThem() throws Exception {
		final GameHost host = GameHost.bootToMenu();
		final LayerSelector layers = host.getLayerSelector();
		host.tap(400, 190);
		assertTrue(host.reach(LayerConstants.FLAG_LEVELSELECT, 5));
		// The list is read by the field name mMissionList on the level select layer.
		final IEntity list = GameHost.field(layers.getCurrentLayer(), "mMissionList");

		host.tap(700, 199);
		// Half a second is allowed for the fade to finish before visibility is read.
		host.run(0.5f);
		assertShown(list, true);

		// Its OK button
		host.tap(400, 90);
		host.run(0.5f);
		assertShown(list, false);

		host.tap(700, 199);
		host.run(0.5f);
		assertShown(list, true);
	}

	private static void assertShown(IEntity pEntity, boolean pShown) {
		assertEquals(pShown, pEntity.isVisible());
		// At least one child is required, so a childless entity cannot pass the loop with nothing
		// checked.
		assertTrue(pEntity.getChildCount() > 0);
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			assertEquals("child " + i, pShown, pEntity.getChildByIndex(i).isVisible());
		}
	}
}
