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
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameOver.GameOver;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.PowerBar;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.Missions.Types.MissionType;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;
import com.google.android.gms.games.GamesClient;
import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Field;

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
		final int meters = (int) mWorld.getMeters();
		final int credits = data.getCredits();
		assertTrue(hero().isDead());
		assertTrue(mHost.runUntil(mWorld::isMissionListVisible, 1.5f));

		// OK: the game-over screen with the run, a new record, the run's stars banked once
		closeMissionList();
		String screen = mHost.screen();
		assertTrue(screen, screen.contains("\"" + meters + " m\""));
		assertTrue(screen, screen.contains("\"" + mWorld.getEnemiesDestroyed() + "\""));
		assertTrue(screen, screen.contains("\"" + mWorld.getStars() + (mWorld.getMissionStars() > 0 ? " + " + mWorld.getMissionStars() : "") + "\""));
		assertTrue(newRecord().isVisible());
		assertEquals(meters, data.getHighScore(LayerConstants.FLAG_WORLD_ONE));
		assertEquals(credits + mWorld.getStars(), data.getCredits());
		assertTrue(screen, screen.contains("\"" + String.format("%,d", data.getCredits()) + "\""));

		// Rankings signs the player in
		assertFalse(GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY));
		mHost.tap(500, 90);
		assertTrue(GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY));
		assertNull(shadowOf(mHost.getActivity()).getNextStartedActivity());

		// Play again: first the game's own full-screen ad (ads on, no network ad); its close starts a new run
		mHost.tap(700, 90);
		assertTrue(mHost.screen().contains("Tired of ads?"));
		assertTrue(mWorld.isGameOver());
		mHost.tap(700, 440);
		assertFalse(mWorld.isGameOver());
		assertFalse(hero().isDead());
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
		assertTrue(settle(LayerConstants.FLAG_SHOP));
	}

	@Test
	public void aMissionAdvancesInPlayIsPaidOnceWhenAccomplishedAndTheNextTakesItsSlot() {
		boot();
		final GameData data = GameData.getInstance();
		// A returning player with nine missions done: one more unlocks the second world
		for (int i = 0; i < 9; i++) {
			data.incrementMissionCompleted();
		}
		enterWorldOne();
		final MissionManager missions = field(mWorld, GameLayer.class, "mMissionManager");
		final BaseMission destroy = missions.getCurrentMissions().get(0);
		assertEquals(MissionType.DESTROY_ENEMY, destroy.getType());
		assertEquals(destroy.getID(), data.getMissionSlotId(0));

		// Kills advance it; a death before the tenth ends the run, and the next run counts from none again
		assertTrue(mHost.runUntil(() -> destroy.getCurrent() > 0, 60));
		int credits = data.getCredits();
		while (!data.isMissionAccomplished(destroy.getID())) {
			credits = data.getCredits();
			assertTrue(mHost.runUntil(() -> data.isMissionAccomplished(destroy.getID()) || mWorld.isGameOver(), 300));
			if (mWorld.isGameOver() && !data.isMissionAccomplished(destroy.getID())) {
				assertTrue(mHost.runUntil(mWorld::isMissionListVisible, 1.5f));
				closeMissionList();
				mHost.tap(700, 90);
				mHost.tap(700, 440);
				assertEquals(0, destroy.getCurrent());
			}
		}

		// Accomplished: its popup, its reward paid, its slot freed
		assertEquals(credits + destroy.getReward(), data.getCredits());
		assertEquals(-1, data.getMissionSlotId(0));
		assertFalse(missions.getCurrentMissions().contains(destroy));
		mHost.run(0.4f);
		assertTrue(mHost.screen().contains(destroy.getMissionAccomplishedText(mHost.getResourceManager())));

		// At the game over the list brings in the next mission, in the freed slot
		assertTrue(mHost.runUntil(mWorld::isGameOver, 300));
		assertTrue(mHost.runUntil(mWorld::isMissionListVisible, 1.5f));
		final BaseMission next = missions.getCurrentMissions().get(2);
		assertEquals(next.getID(), data.getMissionSlotId(0));
		assertEquals(MissionType.TRAVEL, next.getType());
		mHost.run(2.5f);
		assertTrue(mHost.screen().contains(next.getMissionAnonouncedText(mHost.getResourceManager())));

		// The game over adds the run's stars only: the reward was paid once
		credits = data.getCredits();
		closeMissionList();
		assertTrue(mHost.screen().contains("\"" + mWorld.getStars() + " + " + destroy.getReward() + "\""));
		assertEquals(credits + mWorld.getStars(), data.getCredits());

		// Ten missions done: the second world is open
		mHost.back();
		mHost.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(settle(LayerConstants.FLAG_LEVELSELECT));
		mHost.tap(570, 240);
		mHost.run(1.5f);
		mHost.tap(310, 100);
		assertTrue(settle(LayerConstants.FLAG_WORLD_TWO));
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	private void boot() {
		mHost = GameHost.boot(false);
	}

	/** From the loading screen through the menu's Start and the level select to the first world. */
	private void enterWorldOne() {
		// The textures load on the loading screen's own thread, in real time
		while (mHost.getResourceManager().mWorld5_particles_TextureRegion == null) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			mHost.frame();
		}
		assertTrue(settle(LayerConstants.FLAG_MENU));
		mHost.tap(400, 190);
		assertTrue(settle(LayerConstants.FLAG_LEVELSELECT));
		mHost.tap(310, 190);
		assertTrue(settle(LayerConstants.FLAG_WORLD_ONE));
		mWorld = (GameLayer) mHost.getLayerSelector().getCurrentLayer();
	}

	/** The layer of pFlag is on screen and done sliding in. */
	private boolean settle(int pFlag) {
		final LayerSelector layers = mHost.getLayerSelector();
		return mHost.runUntil(() -> layers.getCurrentLayerFlag() == pFlag && layers.getCurrentLayer().hasParent()
				&& !layers.getCurrentLayer().isTransitioning(), 20);
	}

	/** The mission list's OK, acting on the finger down; the finger leaves the button before it rises, as a
	 * release on the spot would also press the game-over button that shows under it. */
	private void closeMissionList() {
		mHost.down(400, 90);
		mHost.frame();
		mHost.up(400, 300);
		mHost.frame();
	}

	private Hero hero() {
		return field(mWorld, GameLayer.class, "mHero");
	}

	private IEntity newRecord() {
		return field(field(mWorld, GameLayer.class, "mGameOver"), GameOver.class, "mNewRecord");
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object pOwner, Class<?> pClass, String pName) {
		try {
			final Field field = pClass.getDeclaredField(pName);
			field.setAccessible(true);
			return (T) field.get(pOwner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
