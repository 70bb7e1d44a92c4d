package com.dalveLio.SaveTheEarth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.bda.controller.Controller;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.PowerBar;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.Missions.Types.MissionType;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.DefaultEnemyProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;
import com.google.android.gms.games.GamesClient;
import com.tapjoy.TapjoyConnect;


import net.belvevex.lib.social.GSSocialManager;

import org.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The end of a run (death, game over, missions paid in play), the Moga controller in play, and leaving a level. */
@RunWith(RobolectricTestRunner.class)
public class RunEndTest {

	private GameHost mHost;
	private GameLayer mWorld;

	@After
	public void disconnectMoga() {
		Controller.setConnected(false);
		Controller.sendStateEvent(Controller.STATE_CURRENT_PRODUCT_VERSION, Controller.ACTION_VERSION_MOGA);
	}

	@Test
	public void aHitKillsTheHeroThenMissionsAndGameOverShowTheRunAndItsButtonsWork() {
		boot();
		enterWorldOne();
		final GameData data = GameData.getInstance();

		// Killed by the aliens' shots or bodies; a moment later the mission list, in game-over mode
		assertTrue(mHost.runUntil(mWorld::isGameOver, 300));
		// Read at the moment of game over, as the whole number the screen shows.
		final int meters = (int) mWorld.getMeters();
		// Taken before the game-over screen banks the run's stars.
		final int credits = data.getCredits();
		assertTrue(hero().isDead());
		assertTrue(mHost.runUntil(mWorld::isMissionListVisible, 1.5f));

		// OK: the game-over screen with the run, a new record, the run's stars banked once
		closeMissionList();
		String screen = mHost.screen();
		assertTrue(screen, screen.contains("\"" + meters + " m\""));
		assertTrue(screen, screen.contains("\"" + mWorld.getEnemiesDestroyed() + "\""));
		// The " + mission stars" part is shown only when the run earned mission stars.
		assertTrue(screen, screen.contains("\"" + mWorld.getStars() + (mWorld.getMissionStars() > 0 ? " + " + mWorld.getMissionStars() : "") + "\""));
		// On fresh data the first run is always a record.
		assertTrue(newRecord().isVisible());
		assertEquals(meters, data.getHighScore(LayerConstants.FLAG_WORLD_ONE));
		// Only the run's stars are added here. Mission rewards are paid when a mission is
		// accomplished, as the next test shows.
		assertEquals(credits + mWorld.getStars(), data.getCredits());
		// Credits are shown with grouping separators.
		assertTrue(screen, screen.contains("\"" + String.format("%,d", data.getCredits()) + "\""));

		// Rankings signs the player in
		assertFalse(GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY));
		mHost.tap(500, 90);
		assertTrue(GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY));
		// The first tap only signs in and opens no leaderboard.
		assertNull(shadowOf(mHost.getActivity()).getNextStartedActivity());

		// Play again: first the game's own full-screen ad (ads on, no network ad); its close starts a new run
		mHost.tap(700, 90);
		assertTrue(mHost.screen().contains("Tired of ads?"));
		assertTrue(mWorld.isGameOver());
		// The ad's close button, which starts the new run.
		mHost.tap(700, 440);
		assertFalse(mWorld.isGameOver());
		assertFalse(hero().isDead());
		// The new run starts from under one meter, with no stars.
		assertTrue(mWorld.getMeters() < 1);
		assertEquals(0, mWorld.getStars());
		mHost.run(1);
		assertTrue(mWorld.getMeters() > 4);

		// The next game over, signed in: the player's best on the rankings rows, the leaderboard behind the button
		assertTrue(mHost.runUntil(mWorld::isGameOver, 300));
		final int meters2 = (int) mWorld.getMeters();
		assertTrue(mHost.runUntil(mWorld::isMissionListVisible, 1.5f));
		closeMissionList();
		mHost.run(0.1f);
		screen = mHost.screen();
		assertTrue(screen, screen.contains("\"Player\"") && screen.contains("\"" + meters2 + "\""));
		// A record shows only if the second run beat the first.
		assertEquals(meters2 > meters, newRecord().isVisible());
		assertEquals(Math.max(meters, meters2), data.getHighScore(LayerConstants.FLAG_WORLD_ONE));
		mHost.tap(500, 90);
		final Intent leaderboard = shadowOf(mHost.getActivity()).getNextStartedActivity();
		assertEquals(GamesClient.ACTION_VIEW_LEADERBOARD_SCORES, leaderboard.getAction());
		assertEquals(mWorld.getLeaderboardMetersID_google(), leaderboard.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));

		// Get more stars opens the offer wall
		final int offers = TapjoyConnect.getTapjoyConnectInstance().getOffersShownCount();
		mHost.tap(300, 90);
		assertEquals(offers + 1, TapjoyConnect.getTapjoyConnectInstance().getOffersShownCount());

		// Shop opens the shop
		mHost.tap(100, 90);
		assertTrue(mHost.reach(LayerConstants.FLAG_SHOP, 60));
	}

	@Test
	public void aMissionAdvancesInPlayIsPaidOnceWhenAccomplishedAndTheNextTakesItsSlot() {
		boot();
		final GameData data = GameData.getInstance();
		// A returning player with nine missions done: one more unlocks the second world
		for (int i = 0; i < 9; i++) {
			// Nine done, so the mission accomplished here is the tenth.
			data.incrementMissionCompleted();
		}
		enterWorldOne();
		final MissionManager missions = GameHost.field(mWorld, "mMissionManager");
		final BaseMission destroy = missions.getCurrentMissions().get(0);
		assertEquals(MissionType.DESTROY_ENEMY, destroy.getType());
		// Slot 0 holds this mission's id until it is accomplished.
		assertEquals(destroy.getID(), data.getMissionSlotId(0));

		// Kills advance it; a death before the tenth ends the run, and the next run counts from none again
		int credits = data.getCredits();
		while (!data.isMissionAccomplished(destroy.getID())) {
			// Re-read at each run's start, so the later sum covers only the run that accomplished
			// the mission.
			credits = data.getCredits();
			assertTrue(mHost.runUntil(() -> data.isMissionAccomplished(destroy.getID()) || mWorld.isGameOver(), 300));
			if (mWorld.isGameOver() && !data.isMissionAccomplished(destroy.getID())) {
				assertTrue(mHost.runUntil(mWorld::isMissionListVisible, 1.5f));
				closeMissionList();
				// Play again, then the ad's close, as in the first test.
				mHost.tap(700, 90);
				mHost.tap(700, 440);
				// A one-run mission counts from none in the new run.
				assertEquals(0, destroy.getCurrent());
			}
		}

		// Accomplished at its target: its popup, its reward paid (with any other mission's of the run), its slot freed
		assertEquals(destroy.getTarget(), destroy.getCurrent());
		// The stars may include other missions accomplished in the same run.
		assertTrue(missions.getStars() >= destroy.getReward());
		assertEquals(credits + missions.getStars(), data.getCredits());
		// -1 marks a free slot.
		assertEquals(-1, data.getMissionSlotId(0));
		assertFalse(missions.getCurrentMissions().contains(destroy));
		// The popup needs a moment to show.
		mHost.run(0.4f);
		assertTrue(mHost.screen().contains(destroy.getMissionAccomplishedText(mHost.getResourceManager())));

		// At the game over the list brings in the next mission, in the freed slot
		assertTrue(mHost.runUntil(mWorld::isGameOver, 300));
		assertTrue(mHost.runUntil(mWorld::isMissionListVisible, 1.5f));
		final int nextId = data.getMissionSlotId(0);
		assertTrue(nextId != -1 && nextId != destroy.getID());
		final BaseMission next = missions.getCurrentMissions().stream().filter(m -> m.getID() == nextId).findFirst().get();
		// The announcement of the next mission shows about 2.5 s into the list.
		mHost.run(2.5f);
		assertTrue(mHost.screen().contains(next.getMissionAnonouncedText(mHost.getResourceManager())));

		// The game over adds the run's stars only: the reward was paid once
		credits = data.getCredits();
		closeMissionList();
		// The " + " part is shown here because this run earned mission stars.
		assertTrue(mHost.screen().contains("\"" + mWorld.getStars() + " + " + mWorld.getMissionStars() + "\""));
		assertEquals(credits + mWorld.getStars(), data.getCredits());

		// Ten missions done: the second world is open
		mHost.back();
		mHost.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(mHost.reach(LayerConstants.FLAG_LEVELSELECT, 60));
		mHost.tap(570, 240);
		mHost.run(1.5f);
		mHost.tap(310, 100);
		assertTrue(mHost.reach(LayerConstants.FLAG_WORLD_TWO, 60));
	}

	@Test
	public void backInAWorldAsksToQuitTheLevelAndYesLeavesForTheLevelSelect() {
		boot();
		enterWorldOne();
		mHost.back();
		assertTrue(mHost.screen().contains("message \"Do you want to quit this level?\""));
		// No keeps the player in the world.
		mHost.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(LayerConstants.FLAG_WORLD_ONE, mHost.getLayerSelector().getCurrentLayerFlag());
		mHost.back();
		mHost.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(mHost.reach(LayerConstants.FLAG_LEVELSELECT, 60));
	}

	@Test
	public void aShotIsTakenByTheShieldOrTheArmorAndOtherwiseKillsTheHero() {
		boot();
		// Item 510, bought and equipped as a passive, gives the armor checked below.
		GameData.getInstance().purchaseItem(510);
		GameData.getInstance().setPassiveUtilEquipped(510, true);
		enterWorldOne();
		// Lets the hero fly in before shots reach it.
		mHost.run(1.1f);
		final Hero hero = hero();
		assertTrue(hero.isArmorActive());

		// Shielded: the shot is gone, the armor stays
		hero.setShieldEnabled(true);
		final BaseProjectile shot = shootAtHero();
		mHost.frame();
		assertFalse(shot.isVisible());
		assertTrue(hero.isArmorActive());
		hero.setShieldEnabled(false);
		// A frame with the shield off before the next shot.
		mHost.frame();

		// The armor takes the next shot, and for two seconds no shot hurts
		shootAtHero();
		mHost.frame();
		assertFalse(hero.isArmorActive());
		// 1.8 s falls inside the two-second grace after the armor breaks.
		mHost.run(1.8f);
		shootAtHero();
		mHost.frame();
		assertFalse(hero.isDead());

		// Then a shot kills
		mHost.run(0.3f);
		shootAtHero();
		mHost.frame();
		assertTrue(hero.isDead());
		assertTrue(mWorld.isGameOver());
	}

	@Test
	public void theMogaControllerMovesTheHeroFiresUsesTheSlotsAndPauses() {
		// Connected before boot, so the game starts with a Moga Pro already present.
		Controller.setConnected(true);
		Controller.sendStateEvent(Controller.STATE_CURRENT_PRODUCT_VERSION, Controller.ACTION_VERSION_MOGAPRO);
		boot();
		// A player who fires by hand and has four items of one charge each in the first four slots
		final GameData data = GameData.getInstance();
		// Auto-fire off, so only A makes the hero fire.
		data.setOptionEnabled(804, false);
		final int[] items = { 0, 13, 3, 306 };
		for (int i = 0; i < items.length; i++) {
			data.purchaseItem(items[i]);
			data.setItemSlotId(items[i], i);
		}
		enterWorldOne();
		mHost.run(1.1f);
		final Hero hero = hero();

		// The D-pad and the stick move the hero
		final float y = hero.getY();
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
		mHost.run(0.2f);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
		// Up on the D-pad raises y, as y grows upward.
		assertTrue(hero.getY() > y + 40);
		final float x = hero.getX();
		Controller.sendMotionEvent(new MotionEvent(-1, 0, 0, 0));
		mHost.run(0.2f);
		// The stick is released before x is read, so the hero stops moving.
		Controller.sendMotionEvent(new MotionEvent(0, 0, 0, 0));
		assertTrue(hero.getX() < x - 40);

		// A fires while it is down
		assertFalse(hero.isFiring());
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
		mHost.frame();
		assertTrue(hero.isFiring());
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A);
		mHost.frame();
		assertFalse(hero.isFiring());

		// X, Y, L2 and R2 use the slot under the cursor, which R1 and L1 move
		final PowerBar powerBar = GameHost.field(mWorld, "mPowerBar");
		for (int i = 0; i < items.length; i++) {
			// 21 ticks give one charge; four times gives four, one for each item.
			powerBar.incrementTickCountBy(21);
		}
		assertEquals(4, powerBar.getCharges());
		final Inventory inventory = GameHost.field(mWorld, "mInventory");
		// Cursor starts at slot 0. X uses 0, R1 moves to 1, Y uses 1, R1 R1 moves to 3, L1 back to
		// 2, L2 uses 2, R1 to 3, R2 uses 3.
		press(KeyEvent.KEYCODE_BUTTON_X);
		press(KeyEvent.KEYCODE_BUTTON_R1);
		press(KeyEvent.KEYCODE_BUTTON_Y);
		press(KeyEvent.KEYCODE_BUTTON_R1);
		press(KeyEvent.KEYCODE_BUTTON_R1);
		press(KeyEvent.KEYCODE_BUTTON_L1);
		press(KeyEvent.KEYCODE_BUTTON_L2);
		press(KeyEvent.KEYCODE_BUTTON_R1);
		press(KeyEvent.KEYCODE_BUTTON_R2);
		// Each use costs one charge, so all four are spent.
		assertEquals(0, powerBar.getCharges());
		for (int i = 0; i < items.length; i++) {
			assertTrue("slot " + i, inventory.getItems().get(i).isActive());
		}

		// Start shows the mission list and pauses; again, it goes on
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START);
		assertTrue(mWorld.isMissionListVisible());
		final float meters = mWorld.getMeters();
		mHost.run(0.5f);
		// The meters stay put while paused.
		assertEquals(meters, mWorld.getMeters(), 0);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START);
		mHost.run(0.5f);
		assertTrue(mWorld.getMeters() > meters);
	}

	@Test
	public void aMogaControllerConnectedInPlayMovesTheSlotCursorAndTheGameOverCursor() {
		boot();
		enterWorldOne();
		mHost.run(1.1f);
		// Connected only after the world has started. The slot cursor still answers.
		Controller.setConnected(true);
		press(KeyEvent.KEYCODE_BUTTON_R1);
		// R1 moves the cursor from slot 0 to 1.
		assertEquals(1, (int) GameHost.field(GameHost.field(mWorld, "mInventory"), "mMogaSelectedSlot"));

		shootAtHero();
		// An unshielded hero dies from one shot, and the list follows within three seconds.
		assertTrue(mHost.runUntil(mWorld::isMissionListVisible, 3));
		closeMissionList();
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		// One step right from where the game-over cursor starts selects Shop, which A opens.
		press(KeyEvent.KEYCODE_BUTTON_A);
		assertTrue(mHost.reach(LayerConstants.FLAG_SHOP, 60));
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	private void boot() {
		mHost = GameHost.boot(false);
	}

	/** From the loading screen through the menu's Start and the level select to the first world. */
	private void enterWorldOne() {
		assertTrue(mHost.reach(LayerConstants.FLAG_MENU, 60));
		mHost.tap(400, 190);
		assertTrue(mHost.reach(LayerConstants.FLAG_LEVELSELECT, 60));
		mHost.tap(310, 190);
		assertTrue(mHost.reach(LayerConstants.FLAG_WORLD_ONE, 60));
		// Taken once the world is current; the helpers read its private fields.
		mWorld = (GameLayer) mHost.getLayerSelector().getCurrentLayer();
	}

	/** The mission list's OK, acting on the finger down; the finger leaves the button before it rises, as a
	 * release on the spot would also press the game-over button that shows under it. */
	private void closeMissionList() {
		mHost.down(400, 90);
		mHost.frame();
		mHost.up(400, 300);
		mHost.frame();
	}

	private static void key(int pAction, int pKeyCode) {
		Controller.sendKeyEvent(new KeyEvent(pAction, pKeyCode));
	}

	/** A Moga button down and up, then a frame. */
	private void press(int pKeyCode) {
		key(KeyEvent.ACTION_DOWN, pKeyCode);
		key(KeyEvent.ACTION_UP, pKeyCode);
		// The events are handled only on the next frame.
		mHost.frame();
	}

	/** An alien shot from the game's pool, placed on the hero. */
	private BaseProjectile shootAtHero() {
		final ProjectilePool<BaseProjectile> pool = GameHost.field(mWorld, "mProjectilePool");
		return pool.obtainProjectile(0, 0, DefaultEnemyProjectile.FLAG, hero());
	}

	private Hero hero() {
		return GameHost.field(mWorld, "mHero");
	}

	private IEntity newRecord() {
		return GameHost.field(GameHost.field(mWorld, "mGameOver"), "mNewRecord");
	}

}
