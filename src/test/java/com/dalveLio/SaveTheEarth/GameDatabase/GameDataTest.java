/*
 * Checks how GameData keeps item slots, mission slots and options. reload() clears the singleton's
 * INSTANCE field by reflection and initialises a new instance against the Robolectric application,
 * so a value that survives reload was read back from storage rather than held in memory.
 */
package com.dalveLio.SaveTheEarth.GameDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

	private GameData mData;

	@Before
	public void setUp() throws Exception {
		mData = reload();
	}

	private static GameData reload() throws Exception {
		final Field instance = GameData.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		instance.set(null, null);
		final GameData data = GameData.getInstance();
		data.init(RuntimeEnvironment.getApplication());
		return data;
	}

	@Test
	public void itemSlotsStartEmptyAndKeepTheirItemAcrossStarts() throws Exception {
		// -1 marks an empty slot.
		assertEquals(-1, mData.getItemSlotId(0));
		mData.setItemSlotId(7, 3);
		assertEquals(-1, mData.getItemSlotId(2));
		assertEquals(7, reload().getItemSlotId(3));
	}

	@Test
	public void anAccomplishedMissionLeavesItsSlot() {
		mData.setMissionSlotId(12, 1);
		mData.setMissionSlotId(13, 2);
		// Accomplishing mission 12 empties its slot 1 and leaves mission 13 in slot 2.
		mData.setMissionAccomplished(12);
		assertTrue(mData.isMissionAccomplished(12));
		assertEquals(-1, mData.getMissionSlotId(1));
		assertEquals(13, mData.getMissionSlotId(2));
	}

	@Test
	public void optionsAreOnUntilSetUnlessTheirDefaultSaysOtherwise() {
		assertTrue(mData.isOptionEnabled(800));
		assertFalse(mData.isOptionEnabled(804, false));
		mData.setOptionEnabled(800, false);
		assertFalse(mData.isOptionEnabled(800));
		// The default applies only while the option is unset; once 800 is set to false, even a
		// true default returns false.
		assertFalse(mData.isOptionEnabled(800, true));
	}
}
