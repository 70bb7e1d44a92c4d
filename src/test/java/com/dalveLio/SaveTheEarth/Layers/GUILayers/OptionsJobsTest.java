/*
 * Checks the options screen's six toggles and four buttons, each test reaching it through
 * toOptions, which boots a new host and taps Options. A toggle is checked three ways: the option
 * stored in GameData, its effect on the game (music, button sound, physics stepping, ad banner,
 * controller) and the toggle sprite's tile, read back from the scene's touch areas by tile().
 * Billing and the Moga Controller keep static test state that tests set, and @After clears both so
 * tests stay apart. Some tests change Robolectric system state (network, multitouch features)
 * before or after toOptions, and where they do it decides what the game sees.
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
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;
import com.bda.controller.Controller;
import com.bda.controller.KeyEvent;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.GameHost;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.google.ads.AdView;


import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The options' toggles (x 450; music 430, sounds 380, FX 330, ads 280, auto fire 230, show controller 180) and buttons (y 110). */
@RunWith(RobolectricTestRunner.class)
public class OptionsJobsTest {

	private GameHost mHost;
	private LayerSelector mLayers;

	@After
	public void resetBilling() {
		// Clears the static state set by setPaid, setOwned and setConnected so a later test starts
		// unpaid, unowned and without a controller.
		InAppBillingService.reset();
		Controller.setConnected(false);
	}

	@Test
	public void musicPausesAndPlaysTheMenuMusic() throws Exception {
		toOptions();
		// GameHost.field reads the private field by name; the menu theme is already playing when
		// the options open.
		final Music music = GameHost.field(mHost.getResourceManager().getSoundManager(), "mCurrentMusic");
		assertTrue(music.getAssetPath().endsWith("STETheme.mp3"));
		assertTrue(music.isPlaying());

		// The music toggle clears option 800, pauses the same Music object and shows tile 0.
		mHost.tap(450, 430);
		assertFalse(GameData.getInstance().isOptionEnabled(800));
		assertFalse(music.isPlaying());
		assertEquals(0, tile(430));
		// The menu keeps it quiet
		backToMenu();
		// Back on the menu the music stays paused, so the menu does not restart it on its own.
		assertFalse(music.isPlaying());

		mHost.tap(325, 95);
		assertTrue(mHost.reach(LayerConstants.FLAG_OPTIONS, 3));
		// Turning the toggle back on restarts the same Music object.
		mHost.tap(450, 430);
		assertTrue(GameData.getInstance().isOptionEnabled(800));
		assertTrue(music.isPlaying());
	}

	@Test
	public void soundsSilencesAndRestoresTheButtonSound() throws Exception {
		toOptions();
		final SoundManager sounds = mHost.getResourceManager().getSoundManager();
		// The sounds toggle clears option 801.
		mHost.tap(450, 380);
		assertFalse(GameData.getInstance().isOptionEnabled(801));
		// Stopped first so isPlaying afterwards reflects only the sound of the next tap; (200,
		// 110) is the Feedback button.
		sounds.getFX(SoundManager.BUTTON).stop();
		mHost.tap(200, 110);
		assertFalse(sounds.getFX(SoundManager.BUTTON).isPlaying());

		mHost.tap(450, 380);
		assertTrue(GameData.getInstance().isOptionEnabled(801));
		mHost.tap(200, 110);
		assertTrue(sounds.getFX(SoundManager.BUTTON).isPlaying());
	}

	@Test
	public void fxStopsAndStepsThePhysicsWorld() throws Exception {
		toOptions();
		// With FX off (option 802 cleared), a dynamic body created in the options layer's physics
		// world stays exactly at x 0 for half a second, so the world is not stepped.
		mHost.tap(450, 330);
		assertFalse(GameData.getInstance().isOptionEnabled(802));
		final BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		final Body body = ((PhysicsWorld) GameHost.field(mLayers.getCurrentLayer(), "mPhysicsWorld")).createBody(def);
		mHost.run(0.5f);
		assertEquals(0f, body.getPosition().x, 0f);

		mHost.tap(450, 330);
		assertTrue(GameData.getInstance().isOptionEnabled(802));
		mHost.run(0.5f);
		// With FX on, the same body moves below x -0.5 in half a second, so the world steps again.
		assertTrue(body.getPosition().x < -0.5f);
	}

	@Test
	public void adsOffAsksBillingForNoAdsWhichEndsUnpaid() throws Exception {
		toOptions();
		assertTrue(hasBanner());
		// Turning ads off asks billing for the no-ads item; unpaid, the purchase ends in a "User
		// canceled" popup and option 803, the banner and tile 1 all stay on.
		mHost.tap(450, 280);
		assertTrue(mHost.runUntil(() -> STEActivity.mPopup.isVisible(), 1));
		assertTrue(mHost.screen().contains("\"User canceled\""));
		assertFalse(GameData.getInstance().isItemPurchased(609));
		assertTrue(GameData.getInstance().isOptionEnabled(803));
		assertTrue(hasBanner());
		assertEquals(1, tile(280));
	}

	@Test
	public void adsOffHidesTheBannerOnceNoAdsIsOwnedAndOnShowsItAgain() throws Exception {
		toOptions();
		// With the purchase marked paid, the first tap only buys item 609 and shows a popup,
		// closed by its OK at (400, 130); the ads go off on the next tap.
		InAppBillingService.setPaid("ste.noads", true);
		mHost.tap(450, 280);
		assertTrue(mHost.runUntil(() -> STEActivity.mPopup.isVisible(), 1));
		assertTrue(GameData.getInstance().isItemPurchased(609));
		mHost.tap(400, 130);
		assertFalse(STEActivity.mPopup.isVisible());

		mHost.tap(450, 280);
		assertFalse(GameData.getInstance().isOptionEnabled(803));
		assertFalse(hasBanner());
		assertEquals(0, tile(280));

		mHost.tap(450, 280);
		assertTrue(GameData.getInstance().isOptionEnabled(803));
		assertTrue(hasBanner());
		assertEquals(1, tile(280));
	}

	@Test
	public void autoFireStaysOnWithoutMultitouch() throws Exception {
		toOptions();
		// Without multitouch features set, auto fire starts on and refuses to go off, with a toast
		// and tile 1 kept.
		assertEquals(1, tile(230));
		mHost.tap(450, 230);
		assertEquals("Your device has no multitouch, so auto fire must stay on", ShadowToast.getTextOfLatestToast());
		assertEquals(1, tile(230));
		assertTrue(GameData.getInstance().isOptionEnabled(804, true));
	}

	@Test
	public void autoFireStartsOffAndTogglesWithMultitouch() throws Exception {
		final PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
		// Both multitouch features are set before the boot in toOptions; with them auto fire
		// starts off, toggles both ways and shows no toast.
		shadowOf(packages).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		shadowOf(packages).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true);
		toOptions();
		assertEquals(0, tile(230));
		mHost.tap(450, 230);
		assertTrue(GameData.getInstance().isOptionEnabled(804, false));
		assertEquals(1, tile(230));
		mHost.tap(450, 230);
		assertFalse(GameData.getInstance().isOptionEnabled(804, true));
		assertEquals(0, tile(230));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void showControllerStoresItsOption() throws Exception {
		toOptions();
		// Show controller starts on; tapping clears option 805 and a second tap sets it again.
		assertEquals(1, tile(180));
		mHost.tap(450, 180);
		assertFalse(GameData.getInstance().isOptionEnabled(805));
		assertEquals(0, tile(180));
		mHost.tap(450, 180);
		assertTrue(GameData.getInstance().isOptionEnabled(805));
	}

	@Test
	public void feedbackOpensAnEmailChooser() throws Exception {
		toOptions();
		// Feedback starts a chooser wrapping an ACTION_SEND mail with a fixed recipient and
		// subject.
		mHost.tap(200, 110);
		final Intent chooser = shadowOf(mHost.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Save The Earth Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void restorePurchasesRestoresNothingUnpaid() throws Exception {
		toOptions();
		final int credits = GameData.getInstance().getCredits();
		// Restoring with nothing owned adds neither item 608 nor 609, no credits and no popup,
		// even after half a second.
		mHost.tap(400, 110);
		mHost.run(0.5f);
		assertFalse(GameData.getInstance().isItemPurchased(608));
		assertFalse(GameData.getInstance().isItemPurchased(609));
		assertEquals(credits, GameData.getInstance().getCredits());
		assertFalse(STEActivity.mPopup.isVisible());
	}

	@Test
	public void restorePurchasesNeedsTheNetworkAndRestoresWhatTheStoreOwns() throws Exception {
		// Marked owned before the boot; while offline the restore only toasts, and once the saved
		// network is put back it restores item 609 alone and turns option 803 off.
		InAppBillingService.setOwned("ste.noads", true);
		toOptions();
		final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network can be restored after the offline half.
		final android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		mHost.tap(400, 110);
		assertEquals("An internet connection is needed", ShadowToast.getTextOfLatestToast());
		assertFalse(GameData.getInstance().isItemPurchased(609));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		mHost.tap(400, 110);
		assertTrue(GameData.getInstance().isItemPurchased(609));
		assertFalse(GameData.getInstance().isItemPurchased(608));
		assertFalse(GameData.getInstance().isOptionEnabled(803));
	}

	@Test
	public void mogaControlsSayNoControllerIsConnected() throws Exception {
		toOptions();
		// (600, 110) is Moga controls; with no controller connected it shows a dialog, and its OK
		// leaves the options shown.
		mHost.tap(600, 110);
		assertTrue(mHost.screen(), mHost.screen().contains("dialog: title \"Moga controls\" message \"No Moga controller is connected."));
		mHost.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(LayerConstants.FLAG_OPTIONS, mLayers.getCurrentLayerFlag());
	}

	@Test
	public void aMogaControllerConnectedOnTheOptionsShowsItsControls() throws Exception {
		toOptions();
		// Connected after the options are up; the same button then shows the controls sprite, and
		// B hides it without leaving the options.
		Controller.setConnected(true);
		mHost.tap(600, 110);
		final IEntity controls = GameHost.field(mLayers.getCurrentLayer(), "mMogaControlsSprite");
		assertTrue(controls.isVisible());
		press(KeyEvent.KEYCODE_BUTTON_B);
		assertFalse(controls.isVisible());
		assertEquals(LayerConstants.FLAG_OPTIONS, mLayers.getCurrentLayerFlag());
	}

	@Test
	public void aMogaControllerConnectedOnTheOptionsMovesTheSelection() throws Exception {
		toOptions();
		Controller.setConnected(true);
		// Down then A ends with option 801 off, so the selection lands on the sounds toggle and A
		// toggles it.
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_BUTTON_A);
		assertFalse(GameData.getInstance().isOptionEnabled(801, true));
	}

	@Test
	public void backReturnsToTheMenu() throws Exception {
		toOptions();
		backToMenu();
		// Back from the options goes straight to the menu with no dialog, unlike back on the menu.
		assertTrue(mLayers.getCurrentLayer() instanceof MenuLayer);
		assertNull(ShadowDialog.getLatestDialog());
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	/** Boots, waits for the menu and taps Options. */
	private void toOptions() {
		mHost = GameHost.bootToMenu();
		mLayers = mHost.getLayerSelector();
		mHost.tap(325, 95);
		assertTrue("options", mHost.reach(LayerConstants.FLAG_OPTIONS, 3));
	}

	/** A Moga button down and up, then a frame. */
	private void press(int pKeyCode) {
		Controller.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		Controller.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		mHost.frame();
	}

	private void backToMenu() {
		// reach waits within its bound of 3 for the menu to be shown.
		mHost.back();
		assertTrue("menu", mHost.reach(LayerConstants.FLAG_MENU, 3));
	}

	/** The tile (0 off, 1 on) of the toggle at (450, pY). */
	private int tile(float pY) {
		// Returns the first tiled sprite among the scene's touch areas that contains (450, pY); if
		// none does, the test fails naming the y.
		for (ITouchArea area : mHost.getEngine().getScene().getTouchAreas()) {
			if (area instanceof TiledSprite && area.contains(450, pY)) {
				return ((TiledSprite) area).getCurrentTileIndex();
			}
		}
		throw new AssertionError("no toggle at " + pY);
	}

	private boolean hasBanner() {
		// Only direct children of the layout are checked, so a banner nested deeper would not
		// count.
		final ViewGroup layout = (ViewGroup) mHost.getActivity().findViewById(R.id.relativeLayout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdView) {
				return true;
			}
		}
		return false;
	}
}
