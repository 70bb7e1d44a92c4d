/*
 * Robolectric tests that boot the whole game through GameHost and drive the level select like a
 * player. They use taps at scene points, a swipe built from down, move and up events with a frame
 * after each, the back key, and Moga key events sent through the static Controller. Results are
 * read from the screen text dump, the indicator's lit point, the current layer flag and GameData.
 * Saved data is changed before the level select is entered, and the assertions depend on that
 * order. The controller's connected state is static and is reset after every test.
 */
package com.dalveLio.SaveTheEarth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bda.controller.Controller;
import com.bda.controller.KeyEvent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.LevelSelect.LevelSelectIndicator;
import com.dalveLio.SaveTheEarth.Layers.GenericLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;

import java.util.ArrayList;
import java.util.List;

import net.belvevex.lib.social.GSSocialManager;

import org.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

	// Scene points on the level select
	private static final float NEXT_X = 570, PREV_X = 50, ARROW_Y = 240;
	/**
	 * The world's icon: a tap starts the shown world only when it is unlocked, otherwise the layer
	 * stays on the level select.
	 */
	private static final float WORLD_X = 310, WORLD_Y = 150;
	/**
	 * The shop, missions and rankings buttons share one column at X 700, from top to bottom.
	 */
	private static final float BUTTONS_X = 700, SHOP_Y = 299, MISSIONS_Y = 199, RANKINGS_Y = 99;
	/**
	 * The mission list's OK button, used only while the list is shown.
	 */
	private static final float OK_X = 400, OK_Y = 90;

	/**
	 * Set by start(); every helper needs start() or boot() to have run first.
	 */
	private GameHost mHost;
	private LayerSelector mLayers;

	@After
	public void tearDown() {
		// Controller's connection is static, so a test that connects a Moga would otherwise leave
		// it connected for the next test.
		Controller.setConnected(false);
	}

	private void boot() {
		// boot() is start() plus toMenu(); a test that must edit saved data before the menu is
		// reached calls the two separately.
		start();
		toMenu();
	}

	private void start() {
		mHost = GameHost.boot(false);
		mLayers = mHost.getLayerSelector();
	}

	private void toMenu() {
		// The large limit leaves room for start-up before the menu; later returns to the menu use
		// 3.
		assertTrue("menu", mHost.reach(LayerConstants.FLAG_MENU, 60));
	}

	/** From the menu: Start, then the level select has slid in and turned to its world. */
	private void enterLevelSelect() {
		// Scene point of the menu's Start button.
		mHost.tap(400, 190);
		assertTrue("level select", mHost.reach(LayerConstants.FLAG_LEVELSELECT, 3));
		// 1.6 seconds of play so the slide and the turn are done before any tap or screen read.
		mHost.run(1.6f);
	}

	private void tapAndWait(float pX, float pY) {
		mHost.tap(pX, pY);
		// 0.6 seconds lets the level select finish reacting, such as turning to the next world,
		// before the screen is read.
		mHost.run(0.6f);
	}

	private String screen() {
		return mHost.screen();
	}

	private static void assertShows(String pScreen, String pText) {
		// The text must match a whole quoted entry of the screen dump, so "100" does not match
		// inside "1000".
		assertTrue(pText + " in\n" + pScreen, pScreen.contains("\"" + pText + "\""));
	}

	private static void assertNotShown(String pScreen, String pText) {
		// Absence is checked without quotes, so any text that merely contains pText fails, e.g.
		// "more missions" catches every unlock message.
		assertFalse(pText + " in\n" + pScreen, pScreen.contains(pText));
	}

	/** The indicator's lit point. */
	private int indicated() {
		// Looks only at the current layer's direct children and uses the first
		// LevelSelectIndicator; its children are the points, and the lit one has alpha exactly 1.
		final GenericLayer layer = mLayers.getCurrentLayer();
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChildByIndex(i) instanceof LevelSelectIndicator) {
				final IEntity indicator = layer.getChildByIndex(i);
				int lit = -1;
				for (int p = 0; p < indicator.getChildCount(); p++) {
					if (indicator.getChildByIndex(p).getAlpha() == 1f) {
						// A second point at alpha 1 fails here, so the result is the single lit
						// index, or -1 when none is lit.
						assertEquals("one point lit", -1, lit);
						lit = p;
					}
				}
				return lit;
			}
		}
		// Reached when the current layer has no indicator among its children, as on any layer
		// other than the level select.
		throw new AssertionError("no indicator");
	}

	private void completeMissions(int pCount) {
		// Only counts up: a count already at or above pCount is left alone, so successive calls
		// with 9, 10, 19 and 20 add 9, 1, 9 and 1.
		while (GameData.getInstance().getMissionsCompleted() < pCount) {
			GameData.getInstance().incrementMissionCompleted();
		}
	}

	// ===========================================================
	// Level select
	// ===========================================================

	@Test
	public void theArrowsAndASwipeChangeTheWorldAndALockedWorldTellsTheMissionsNeededAndDoesNotStart() throws Exception {
		boot();
		enterLevelSelect();
		String screen = screen();
		assertShows(screen, "The City");
		// With no missions done the level select opens on the first world, index 0.
		assertEquals(0, indicated());

		// The next arrow: the North Pole, locked at no missions done
		tapAndWait(NEXT_X, ARROW_Y);
		screen = screen();
		assertShows(screen, "The North Pole");
		assertShows(screen, "Complete 10 more missions to unlock this world");
		assertEquals(1, indicated());
		// Tapping the locked world's icon starts nothing: the layer flag stays on the level
		// select.
		tapAndWait(WORLD_X, WORLD_Y);
		assertEquals(LayerConstants.FLAG_LEVELSELECT, mLayers.getCurrentLayerFlag());

		// A swipe to the left: the Desert
		mHost.down(500, 240);
		mHost.frame();
		for (float x = 450; x >= 300; x -= 50) {
			mHost.move(x, 240);
			mHost.frame();
		}
		mHost.up(300, 240);
		mHost.run(0.6f);
		screen = screen();
		assertShows(screen, "The Desert");
		assertShows(screen, "Complete 20 more missions to unlock this world");
		assertEquals(2, indicated());

		// The previous arrow, twice: back to the City, unlocked
		tapAndWait(PREV_X, ARROW_Y);
		tapAndWait(PREV_X, ARROW_Y);
		screen = screen();
		assertShows(screen, "The City");
		assertNotShown(screen, "more missions");
		assertEquals(0, indicated());
	}

	@Test
	public void worldsUnlockAtTenTwentyAndThirtyMissionsAndTheLevelSelectTurnsToTheLastOneUnlocked() throws Exception {
		boot();
		// With nine done, the North Pole, which unlocks at 10, asks for 1 more.
		completeMissions(9);
		enterLevelSelect();
		assertShows(screen(), "The City");
		tapAndWait(NEXT_X, ARROW_Y);
		assertShows(screen(), "Complete 1 more missions to unlock this world");

		// Each pair is a mission count and the world index the level select must open on: 19 still
		// opens index 1, 20 opens 2, and 30 opens 3. Going back to the menu and entering again
		// makes the level select choose its world anew.
		for (int[] missionsWorld : new int[][] { { 10, 1 }, { 19, 1 }, { 20, 2 }, { 29, 2 }, { 30, 3 } }) {
			mHost.back();
			assertTrue("menu", mHost.reach(LayerConstants.FLAG_MENU, 3));
			completeMissions(missionsWorld[0]);
			enterLevelSelect();
			final String screen = screen();
			assertEquals(screen, missionsWorld[1], indicated());
			assertNotShown(screen, "more missions");
		}
		// Index 3 is Outer Space; one step back shows the Desert and one step forward returns.
		tapAndWait(PREV_X, ARROW_Y);
		assertShows(screen(), "The Desert");
		tapAndWait(NEXT_X, ARROW_Y);
		assertShows(screen(), "Outer Space");

		// Tapping an unlocked world starts it
		mHost.tap(WORLD_X, WORLD_Y);
		// No wait is needed, since the layer flag changes on the tap itself.
		assertEquals(LayerConstants.FLAG_WORLD_FOUR, mLayers.getCurrentLayerFlag());
	}

	@Test
	public void theShopButtonShowsTheCreditsAndOpensTheShopTheLeaderboardsSignInThenOpenAndBackReturnsToTheMenu() throws Exception {
		boot();
		// The credits appear with a thousands separator.
		GameData.getInstance().incrementCredits(12345);
		enterLevelSelect();
		assertShows(screen(), "12,345");

		// Rankings: the first tap signs in, the next shows the leaderboards
		assertFalse(GSSocialManager.getInstance().isLoggedIn(1));
		tapAndWait(BUTTONS_X, RANKINGS_Y);
		assertTrue(GSSocialManager.getInstance().isLoggedIn(1));
		// The first tap only signs in: no activity is started yet.
		assertNull(shadowOf(mHost.getActivity()).getNextStartedActivity());
		tapAndWait(BUTTONS_X, RANKINGS_Y);
		final Intent leaderboards = shadowOf(mHost.getActivity()).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.getAction());

		mHost.back();
		assertTrue("menu", mHost.reach(LayerConstants.FLAG_MENU, 3));
		enterLevelSelect();
		mHost.tap(BUTTONS_X, SHOP_Y);
		assertEquals(LayerConstants.FLAG_SHOP, mLayers.getCurrentLayerFlag());
	}

	// ===========================================================
	// Mission list
	// ===========================================================

	@Test
	public void theMissionsButtonShowsTheThreeCurrentMissionsWithProgressAndRewardAndOkHidesThem() throws Exception {
		// Saved from an earlier start: a mission kept across runs in the first slot, a third done
		start();
		// Set after start() but before toMenu(): mission 10 takes slot 0 with a stored progress of
		// 333.
		GameData.getInstance().setMissionSlotId(10, 0);
		GameData.getInstance().setMissionStatus(10, 333);
		toMenu();
		enterLevelSelect();
		// The list stays hidden until the Missions button is tapped.
		assertNotShown(screen(), "Destroy 10 aliens");

		tapAndWait(BUTTONS_X, MISSIONS_Y);
		String screen = screen();
		// The first slot shows mission 10 with its stored 333; the other slots' missions start at
		// 0.
		assertShows(screen, "Collect 1000 stars in total - 333/1000");
		// 1000 and 100 must each be a whole entry on the screen, the rewards named in the test's
		// title, not parts of other texts.
		assertShows(screen, "1000");
		assertShows(screen, "Destroy 10 aliens in one run - 0/10");
		assertShows(screen, "Leave 10 aliens alive in one run - 0/10");
		assertShows(screen, "100");

		// OK hides the list; the buttons under it work again
		tapAndWait(OK_X, OK_Y);
		assertNotShown(screen(), "Destroy 10 aliens");
		tapAndWait(NEXT_X, ARROW_Y);
		assertShows(screen(), "The North Pole");
	}

	// ===========================================================
	// Moga controller
	// ===========================================================

	private void press(int pKeyCode) {
		// A Moga key down, one frame, the key up, then half a second before the next press or
		// check.
		Controller.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		mHost.frame();
		Controller.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		mHost.run(0.5f);
	}

	@Test
	public void aMogaControllerMovesTheSelectionPressesTheSelectedButtonAndGoesBack() throws Exception {
		// Connected before boot, so the controller is present while the menu and level select are
		// built; the next test covers connecting later.
		Controller.setConnected(true);
		boot();

		// Menu: down to Options, A
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_BUTTON_A);
		assertTrue("options", mHost.reach(LayerConstants.FLAG_OPTIONS, 3));

		// Options: down to Sounds, A toggles it; B goes back
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_BUTTON_A);
		// Only the selected option flips: 801 is off and 800 is still on.
		assertFalse(GameData.getInstance().isOptionEnabled(801, true));
		assertTrue(GameData.getInstance().isOptionEnabled(800, true));
		press(KeyEvent.KEYCODE_BUTTON_B);
		assertTrue("menu", mHost.reach(LayerConstants.FLAG_MENU, 3));

		// Menu: the selection starts on Start again
		press(KeyEvent.KEYCODE_BUTTON_A);
		assertTrue("level select", mHost.reach(LayerConstants.FLAG_LEVELSELECT, 3));

		// Level select: right and left change the world; down twice to Missions, A shows them, B hides them
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertShows(screen(), "The North Pole");
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertShows(screen(), "The City");
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_BUTTON_A);
		assertShows(screen(), "Destroy 10 aliens in one run - 0/10");
		press(KeyEvent.KEYCODE_BUTTON_B);
		assertNotShown(screen(), "Destroy 10 aliens");
		// The first B hides the mission list and keeps the level select; only the second B leaves
		// it.
		assertEquals(LayerConstants.FLAG_LEVELSELECT, mLayers.getCurrentLayerFlag());
		press(KeyEvent.KEYCODE_BUTTON_B);
		assertTrue("menu", mHost.reach(LayerConstants.FLAG_MENU, 3));
	}

	@Test
	public void aMogaControllerConnectedAfterTheMenuAndTheLevelSelectWereBuiltMovesTheirSelection() throws Exception {
		boot();
		// Connected only after the menu was reached, so the menu must pick up the controller late.
		Controller.setConnected(true);
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_BUTTON_A);
		assertTrue("options", mHost.reach(LayerConstants.FLAG_OPTIONS, 3));

		// Disconnected while leaving, so the level select is entered with no controller and the
		// connection arrives after it is built.
		Controller.setConnected(false);
		mHost.back();
		toMenu();
		mHost.run(1);
		enterLevelSelect();
		Controller.setConnected(true);
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_BUTTON_A);
		assertShows(screen(), "Destroy 10 aliens in one run - 0/10");
	}

	// ===========================================================
	// Rules
	// ===========================================================

	@Test
	public void freeMissionSlotsTakeTheLowestMissionsNotDoneAndAnAccomplishedMissionFreesItsSlot() throws Exception {
		boot();
		final GameData data = GameData.getInstance();
		// Missions 0 and 2 are done before the level select's manager fills the slots.
		data.setMissionAccomplished(0);
		data.setMissionAccomplished(2);
		enterLevelSelect();
		final MissionManager manager = missionManager();
		// The three slots take the lowest ids not done, in slot order: 1, 3 and 4, with the slot
		// ids saved in GameData.
		assertEquals(List.of(1, 3, 4), ids(manager.getCurrentMissions()));
		assertEquals(1, data.getMissionSlotId(0));
		assertEquals(4, data.getMissionSlotId(2));

		// Mission 3 accomplished: its slot frees, the reward is paid, the next entry fills it with 5
		final BaseMission three = manager.getCurrentMissions().get(1);
		manager.missionAccomplished(three);
		// -1 marks a free slot.
		assertEquals(-1, data.getMissionSlotId(1));
		assertEquals(List.of(1, 4), ids(manager.getCurrentMissions()));
		assertEquals(1, data.getMissionsCompleted());
		// The credits equal the reward alone, so a fresh boot starts from zero credits.
		assertEquals(three.getReward(), data.getCredits());
		// Filling waits for updateMissionStatus: 5 is the lowest id neither done (0, 2, 3) nor
		// held (1, 4).
		manager.updateMissionStatus();
		assertEquals(List.of(1, 4, 5), ids(manager.getCurrentMissions()));
		assertEquals(5, data.getMissionSlotId(1));
	}

	@Test
	public void theLayerSelectorRefusesToSwitchDuringATransition() throws Exception {
		boot();
		// Start on the menu; the layer flag switches at once while the slide still runs.
		mHost.tap(400, 190);
		assertEquals(LayerConstants.FLAG_LEVELSELECT, mLayers.getCurrentLayerFlag());
		mHost.frame();
		// After one frame the new layer is mid-transition.
		assertTrue(mLayers.getCurrentLayer().isTransitioning());
		// A switch asked for now is refused, and the flag stays on the level select.
		mLayers.setLayer(LayerConstants.FLAG_SHOP);
		assertEquals(LayerConstants.FLAG_LEVELSELECT, mLayers.getCurrentLayerFlag());

		assertTrue(mHost.reach(LayerConstants.FLAG_LEVELSELECT, 3));
		// Once the transition has ended, the same call switches.
		mLayers.setLayer(LayerConstants.FLAG_SHOP);
		assertEquals(LayerConstants.FLAG_SHOP, mLayers.getCurrentLayerFlag());
	}

	private MissionManager missionManager() throws Exception {
		// Reads the current layer's mMissionManager field by name, so the level select must be the
		// current layer.
		return GameHost.field(mLayers.getCurrentLayer(), "mMissionManager");
	}

	private static List<Integer> ids(List<BaseMission> pMissions) {
		// Ids in list order, so List.of comparisons also check slot order.
		final List<Integer> ids = new ArrayList<Integer>();
		for (BaseMission mission : pMissions) {
			ids.add(mission.getID());
		}
		return ids;
	}
}
