/*
 * Drives the main menu of a host booted fresh before each test, tapping scene points and checking
 * what follows: the shown layer, sign-in state, intents started on the activity, toasts, dialogs
 * and stored credits. nextIntent pops the activity's queue of started intents, so each call
 * consumes one and returns null once the queue is empty; a test that expects no intent must come
 * after every expected one has been taken. The social-page tests mix frames with real sleeps
 * because the star grant arrives in wall-clock time on the game's own threads, not in simulated
 * frames.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.GameHost;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.WorldThree;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.WorldTwo;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.google.android.gms.games.GamesClient;

import net.belvevex.lib.social.GSSocialManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu's buttons and its back key (Start is StartTest's). */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/**
	 * The toast text expected for both the Facebook and the Twitter taps when no network is
	 * active.
	 */
	private static final String ONLINE = "An internet connection is needed";

	private GameHost mHost;
	private LayerSelector mLayers;

	@Before
	public void toMenu() {
		// Runs before every test, so each one starts on the menu of a newly booted host.
		mHost = GameHost.bootToMenu();
		mLayers = mHost.getLayerSelector();
	}

	@Test
	public void optionsOpensTheOptions() {
		// (325, 95) is the Options button; the layer change is not immediate, so reach waits for
		// it within its bound of 3.
		mHost.tap(325, 95);
		assertTrue(mHost.reach(LayerConstants.FLAG_OPTIONS, 3));
		assertTrue(mLayers.getCurrentLayer() instanceof OptionsLayer);
		// The screen dump doubles as the failure message, so a failed check prints what was on
		// screen.
		assertTrue(mHost.screen(), mHost.screen().contains("\"Restore purchases\""));
	}

	@Test
	public void theLayerSelectorKeepsTheShownLayerAndOverridesToWorldsTwoAndThree() {
		// Setting the layer that is already shown must leave the menu working: the Options tap
		// that follows still has to reach the options.
		mLayers.setLayer(LayerConstants.FLAG_MENU);
		mHost.run(1);
		mHost.tap(325, 95);
		assertTrue(mHost.reach(LayerConstants.FLAG_OPTIONS, 3));

		// An override swaps the layer at once: the type is checked without running a frame first.
		mLayers.setLayerOverride(LayerConstants.FLAG_WORLD_TWO);
		assertTrue(mLayers.getCurrentLayer() instanceof WorldTwo);
		mHost.run(1);
		mLayers.setLayerOverride(LayerConstants.FLAG_WORLD_THREE);
		assertTrue(mLayers.getCurrentLayer() instanceof WorldThree);
	}

	@Test
	public void googlePlaySignsInThenOpensTheLeaderboards() {
		// Not signed in yet, so the first tap below can only sign in.
		assertFalse(GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY));
		mHost.tap(400, 95);
		// The first tap signs in and starts no activity; only the second tap opens the
		// leaderboards.
		assertTrue(GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY));
		assertNull(nextIntent());
		mHost.tap(400, 95);
		assertEquals(GamesClient.ACTION_VIEW_LEADERBOARDS, nextIntent().getAction());
	}

	@Test
	public void rankingsSignsInThenOpensTheAchievements() {
		// Rankings follows the same two-tap pattern as Google Play, ending on the achievements
		// instead.
		mHost.tap(475, 95);
		assertTrue(GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY));
		assertNull(nextIntent());
		mHost.tap(475, 95);
		assertEquals(GamesClient.ACTION_VIEW_ACHIEVEMENTS, nextIntent().getAction());
	}

	@Test
	public void facebookOpensItsPageAndGrantsItsStarsOnce() throws InterruptedException {
		opensPageAndGrantsOnce(684, 600, "http://www.facebook.com/exampleGamePage");
	}

	@Test
	public void twitterOpensItsPageAndGrantsItsStarsOnce() throws InterruptedException {
		opensPageAndGrantsOnce(758, 601, "http://twitter.com?status=");
	}

	/**
	 * pX is the button's x on the row at y 42, pItemId the item that records the grant, pUrl the
	 * prefix the opened page must have.
	 */
	private void opensPageAndGrantsOnce(float pX, int pItemId, String pUrl) throws InterruptedException {
		final GameData data = GameData.getInstance();
		final int credits = data.getCredits();
		mHost.tap(pX, 42);
		Intent page = nextIntent();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString(), page.getDataString().startsWith(pUrl));
		// The grant is not immediate: right after the page opens the item is still unbought.
		assertFalse(data.isItemPurchased(pItemId));

		// Two seconds later, the stars
		waitReal(() -> STEActivity.mPopup.isVisible(), 4000);
		// The popup, the 300 added credits and the bought item appear together; with 1000 credits
		// before the tap, 1300 are expected.
		assertTrue(mHost.screen().contains("\"You earned 300 stars!\""));
		assertEquals(credits + 300, data.getCredits());
		assertTrue(data.isItemPurchased(pItemId));

		// Not twice
		mHost.tap(pX, 42);
		page = nextIntent();
		assertTrue(page.getDataString().startsWith(pUrl));
		// Sleeps past the grant's delay and runs a frame, so a second grant, had one been
		// scheduled, would show here; credits must still be the baseline plus 300.
		Thread.sleep(2500);
		mHost.frame();
		assertEquals(credits + 300, data.getCredits());
	}

	@Test
	public void offlineFacebookAndTwitterOnlyAskForAConnection() throws InterruptedException {
		final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the game sees no connection, so both buttons only toast and start
		// nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		final int credits = GameData.getInstance().getCredits();
		mHost.tap(684, 42);
		assertEquals(ONLINE, ShadowToast.getTextOfLatestToast());
		mHost.tap(758, 42);
		// One toast per tap: Facebook's, then Twitter's.
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(nextIntent());
		// Waits past the grant delay so a grant queued despite being offline would have landed
		// before the checks.
		Thread.sleep(2500);
		assertFalse(GameData.getInstance().isItemPurchased(600));
		assertFalse(GameData.getInstance().isItemPurchased(601));
		assertEquals(credits, GameData.getInstance().getCredits());
	}

	@Test
	public void theLogoShowsTheCreditsWithMoreGamesFeedbackAndOk() {
		// The logo at the top left opens the Credits dialog; positive starts the store page,
		// neutral a mail chooser, negative only closes it.
		mHost.tap(56, 462);
		assertTrue(mHost.screen(), mHost.screen().contains("dialog: title \"Credits\""));
		mHost.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", nextIntent().getDataString());

		mHost.tap(56, 462);
		mHost.dialogButton(AlertDialog.BUTTON_NEUTRAL);
		final Intent chooser = nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		mHost.tap(56, 462);
		mHost.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		// Negative starts no intent and leaves the menu in place.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(nextIntent());
		assertEquals(LayerConstants.FLAG_MENU, mLayers.getCurrentLayerFlag());
	}

	@Test
	public void backAsksWhetherToQuitTheGame() {
		// Back on the menu asks first; negative keeps the activity, and a second back shows the
		// question again before positive finishes it.
		mHost.back();
		assertTrue(mHost.screen(), mHost.screen().contains("message \"Do you want to quit the game?\""));
		mHost.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(mHost.getActivity().isFinishing());

		mHost.back();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		mHost.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(mHost.getActivity().isFinishing());
	}

	private Intent nextIntent() {
		return shadowOf(mHost.getActivity()).getNextStartedActivity();
	}

	/** Frames and real time pass (the game's own threads keep real time) until pCondition holds. */
	private void waitReal(java.util.function.BooleanSupplier pCondition, long pMaxMillis) throws InterruptedException {
		// Fails as soon as the deadline passes; each turn sleeps 2 ms so the game's real-time
		// threads can advance between frames.
		final long end = System.currentTimeMillis() + pMaxMillis;
		while (!pCondition.getAsBoolean()) {
			assertTrue("in time", System.currentTimeMillis() < end);
			Thread.sleep(2);
			mHost.frame();
		}
	}
}
