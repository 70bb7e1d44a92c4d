/*
 * Exercises the shop reached from the level select: tabs, scrolling, descriptions, buying,
 * equipping to inventory slots, costumes, passive items, free-star pages and offers, back
 * handling, plus two rules on prices and inventory slots. Every test boots its own host, adds
 * credits, taps Start to the level select and enters the shop, most through openShop, which also
 * closes the first-visit tutorial popup. Taps use the scene points in the constants; the rows are
 * 69 apart, which the offers test uses after a 150-point drag. Items come from the game's catalog
 * so names and ids follow it, except the ids checked in the free-pages test.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.GameHost;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	// Scene points: the level select's Shop button, the popup's OK, the shop's tab headers (y 302),
	// the buy/equip button of the tab's first four rows (x 692), the HUD inventory's slots, the curtain's Cancel
	private static final float HEADER_Y = 302, BUTTON_X = 692, SLOT_Y = 445;
	/**
	 * Tab headers in order: active weapons, active utils, passive utils, costumes and the free
	 * tab.
	 */
	private static final float[] HEADERS_X = { 120, 261, 402, 543, 684 };
	/**
	 * Rows are 69 apart from top to bottom: 232 minus 69 gives 163, then 94 and 25.
	 */
	private static final float[] ROWS_Y = { 232, 163, 94, 25 };
	private static final float[] SLOTS_X = { 505, 570, 635, 700, 765 };
	/**
	 * The equip curtain's five slots, tapped at y 345.
	 */
	private static final float[] CURTAIN_SLOTS_X = { 205, 303, 400, 498, 595 };

	@After
	public void resetTapjoy() throws ReflectiveOperationException {
		// TapjoyConnect keeps a static instance; clearing it gives the next test a new one with
		// its own offers count.
		final Field instance = TapjoyConnect.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	// ===========================================================
	// Jobs
	// ===========================================================

	@Test
	public void theShopOpensFromTheLevelSelectAndShowsItsTutorialOnlyOnTheFirstVisit() {
		// With no credits, the first visit shows the tutorial and marks it seen at once; its OK at
		// (400, 130) closes it.
		final GameHost host = toLevelSelect(0);
		enterShop(host);
		assertTrue(host.screen().contains(text(host, R.string.shopTutorial)));
		assertTrue(GameData.getInstance().isShopTutorialSeen());
		host.tap(400, 130);
		assertFalse(STEActivity.mPopup.isVisible());

		// Back from the shop goes to the menu, not the level select, so Start is tapped again
		// before the second visit, which shows no popup.
		host.back();
		assertTrue(host.reach(LayerConstants.FLAG_MENU, 3));
		host.tap(400, 190);
		assertTrue(host.reach(LayerConstants.FLAG_LEVELSELECT, 3));
		enterShop(host);
		assertFalse(STEActivity.mPopup.isVisible());
	}

	@Test
	public void theShopOpensFromTheGameOverScreen() {
		// The game's own path: a run in the first world until the hero dies, the mission list's OK, the Shop button
		final GameHost host = toLevelSelect(0);
		// (310, 190) starts a level in the first world; the run goes on for up to 300 until the
		// game layer reports game over, then the mission list's OK and the Shop button follow.
		host.tap(310, 190);
		assertTrue(host.runUntil(() -> host.getLayerSelector().getCurrentLayer() instanceof GameLayer
				&& ((GameLayer) host.getLayerSelector().getCurrentLayer()).isGameOver(), 300));
		host.run(3);
		host.tap(400, 90);
		host.run(2);
		assertTrue(host.screen().contains("STEButton \"Shop\""));
		host.tap(100, 90);
		assertTrue(host.reach(LayerConstants.FLAG_SHOP, 3));
	}

	@Test
	public void theTabsSwitch() {
		final GameHost host = openShop(0);
		// Each tab's first item in tab order; the loop runs from the last tab back to the first so
		// every tap is a real switch, and exactly one of the five quoted names must be on screen.
		final String[] firstItems = { "Super Beam", "Teleporter", "Rapid Fire", "Classic Suit", "Visit us on Facebook" };
		assertTrue(host.screen().contains(firstItems[0]));
		for (int tab = 4; tab >= 0; tab--) {
			host.tap(HEADERS_X[tab], HEADER_Y);
			final String screen = host.screen();
			for (int other = 0; other < 5; other++) {
				assertEquals(screen, other == tab, screen.contains("\"" + firstItems[other] + "\""));
			}
		}
	}

	@Test
	public void draggingScrollsTheTab() {
		final GameHost host = openShop(0);
		// The fifth weapon lies below the four shown rows; a 150-point drag brings it in, and no
		// popup means the drag was not taken as a tap.
		final String fifth = STEActivity.mItemsCatalog.getWeaponsActiveItems().get(4).getName();
		assertFalse(host.screen().contains(fifth));
		drag(host, 150);
		assertTrue(host.screen().contains("\"" + fifth + "\""));
		assertFalse(STEActivity.mPopup.isVisible());
	}

	@Test
	public void tappingAnItemShowsItsDescription() {
		final GameHost host = openShop(0);
		final BaseItem superBeam = STEActivity.mItemsCatalog.getWeaponsActiveItems().get(0);
		assertFalse(host.screen().contains(superBeam.getDescription()));
		// Tapping the row away from its button toggles the description: a first tap shows it, a
		// second hides it.
		host.tap(300, ROWS_Y[0]);
		assertTrue(host.screen().contains(superBeam.getDescription()));
		host.tap(300, ROWS_Y[0]);
		assertFalse(host.screen().contains(superBeam.getDescription()));
	}

	@Test
	public void theCreditsCounterFollowsGameData() {
		// The counter follows GameData within 0.3 s and groups thousands: 800 plus 1234 shows
		// "2,034", plus 1000000 more shows "1,002,034".
		final GameHost host = openShop(800);
		assertTrue(host.screen().contains("\"800\""));
		GameData.getInstance().incrementCredits(1234);
		host.run(0.3f);
		assertTrue(host.screen().contains("\"2,034\""));
		GameData.getInstance().incrementCredits(1000000);
		host.run(0.3f);
		assertTrue(host.screen().contains("\"1,002,034\""));
	}

	@Test
	public void buyingTakesThePriceOrSaysThereAreNotEnoughStars() {
		final GameHost host = openShop(800);
		final List<BaseItem> weapons = STEActivity.mItemsCatalog.getWeaponsActiveItems();

		// From 800 the first weapon leaves 300, and its button turns to Equip; the second weapon
		// costs more than 300, so it only shows the not-enough-stars popup.
		host.tap(BUTTON_X, ROWS_Y[0]);
		assertEquals(300, GameData.getInstance().getCredits());
		assertTrue(GameData.getInstance().isItemPurchased(weapons.get(0).getItemId()));
		assertTrue(host.screen().contains("\"Equip\""));
		assertFalse(STEActivity.mPopup.isVisible());

		host.tap(BUTTON_X, ROWS_Y[1]);
		assertTrue(host.screen().contains(text(host, R.string.notEnoughStars)));
		assertEquals(300, GameData.getInstance().getCredits());
		assertFalse(GameData.getInstance().isItemPurchased(weapons.get(1).getItemId()));
	}

	@Test
	public void equippingPutsTheItemInTheTappedSlotAndStoresIt() {
		final GameHost host = openShop(5000);
		final BaseItem teleporter = STEActivity.mItemsCatalog.getUtilsActiveItems().get(0);
		// On the active utils tab the first tap buys the teleporter, the second opens the equip
		// curtain, which needs half a second to show.
		host.tap(HEADERS_X[1], HEADER_Y);
		host.tap(BUTTON_X, ROWS_Y[0]);
		host.tap(BUTTON_X, ROWS_Y[0]);
		host.run(0.5f);
		assertTrue(shop(host).mIsCurtainVisible);
		assertTrue(host.screen().contains(text(host, R.string.choseSlot)));

		// Curtain slot 2 puts the item in inventory slot 2 and stores its id for that slot.
		host.tap(CURTAIN_SLOTS_X[2], 345);
		host.run(0.5f);
		assertFalse(shop(host).mIsCurtainVisible);
		assertSame(teleporter, inventory(host).getItems().get(2));
		assertEquals(teleporter.getItemId(), GameData.getInstance().getItemSlotId(2));
		assertTrue(host.screen().contains("\"Equipped\""));
	}

	@Test
	public void cancellingTheEquipCurtainLetsGoOfTheItem() {
		final GameHost host = openShop(800);
		host.tap(BUTTON_X, ROWS_Y[0]);
		host.tap(BUTTON_X, ROWS_Y[0]);
		host.run(0.5f);
		assertTrue(shop(host).mIsCurtainVisible);

		// (550, 50) is the curtain's Cancel; a HUD slot tapped after it must stay empty, with the
		// stored slot id -1.
		host.tap(550, 50);
		host.run(0.5f);
		assertFalse(shop(host).mIsCurtainVisible);
		host.tap(SLOTS_X[1], SLOT_Y);
		host.run(0.5f);
		assertNull(inventory(host).getItems().get(1));
		assertEquals(-1, GameData.getInstance().getItemSlotId(1));
	}

	@Test
	public void equippingACostumeStoresItAndShowsItEquipped() {
		final GameHost host = openShop(3500);
		final BaseItem ironSuit = STEActivity.mItemsCatalog.getCostumeItems().get(1);
		// On the costumes tab the second costume is bought and then equipped; the dump shows
		// "Equipped" on its row at y 165 and not on the first row at y 234.
		host.tap(HEADERS_X[3], HEADER_Y);
		host.tap(BUTTON_X, ROWS_Y[1]);
		assertTrue(GameData.getInstance().isItemPurchased(ironSuit.getItemId()));
		host.tap(BUTTON_X, ROWS_Y[1]);
		assertEquals(ironSuit.getItemId(), GameData.getInstance().getCostumeId());
		final String screen = host.screen();
		assertTrue(screen, screen.contains("(692, 165) \"Equipped\""));
		assertFalse(screen, screen.contains("(692, 234) \"Equipped\""));
	}

	@Test
	public void passiveItemsActivateAndDeactivate() {
		final GameHost host = openShop(1500);
		final int rapidFire = STEActivity.mItemsCatalog.getUtilsPassiveItems().get(0).getItemId();
		// On the passive tab the bought item shows Activate; each later tap toggles between
		// equipped (Deactivate) and not.
		host.tap(HEADERS_X[2], HEADER_Y);
		host.tap(BUTTON_X, ROWS_Y[0]);
		assertTrue(host.screen().contains("\"Activate\""));
		host.tap(BUTTON_X, ROWS_Y[0]);
		assertTrue(GameData.getInstance().isPassiveUtilEquiped(rapidFire));
		assertTrue(host.screen().contains("\"Deactivate\""));
		host.tap(BUTTON_X, ROWS_Y[0]);
		assertFalse(GameData.getInstance().isPassiveUtilEquiped(rapidFire));
	}

	@Test
	public void theFreePagesOpenAndGrantTheirStarsOnceWhereTheySayOnce() throws InterruptedException {
		final GameHost host = openShop(0);
		host.tap(HEADERS_X[4], HEADER_Y);
		// Taps every free row once, then after a second re-taps the first and last; the expected
		// 2100 stars are 300 + 500 + 300 + 500 for the four first taps plus 500 for the rating's
		// second grant.
		for (float row : ROWS_Y) {
			host.tap(BUTTON_X, row);
		}
		Thread.sleep(1000);
		// Again before the buttons hide: the Facebook page grants once, rating grants each time
		host.tap(BUTTON_X, ROWS_Y[0]);
		host.tap(BUTTON_X, ROWS_Y[3]);
		// The grants arrive in real time, so the test sleeps and then runs a frame for them to
		// show.
		Thread.sleep(3000);
		host.run(0.1f);
		assertEquals(300 + 500 + 300 + 500 + 500, GameData.getInstance().getCredits());
		for (int id : new int[] { 600, 605, 601, 602 }) {
			assertTrue(GameData.getInstance().isItemPurchased(id));
		}
		final List<String> pages = new ArrayList<String>();
		Intent intent;
		while ((intent = shadowOf(host.getActivity()).getNextStartedActivity()) != null) {
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			pages.add(intent.getData().getHost() + intent.getData().getPath());
		}
		// Sorted so the order in which the six pages were started does not matter.
		Collections.sort(pages);
		assertEquals(List.of("play.google.com/store/apps/details", "play.google.com/store/apps/details", "twitter.com",
				"www.facebook.com/exampleGamePage", "www.facebook.com/exampleGamePage", "www.facebook.com/sharer/sharer.php"), pages);
		assertTrue(host.screen().contains("You earned"));
	}

	@Test
	public void freeOffersOpenTheTapjoyWallAndTheFreeVideoSaysNoneIsAvailable() {
		final GameHost host = openShop(0);
		host.tap(HEADERS_X[4], HEADER_Y);
		drag(host, 150);
		final int shown = TapjoyConnect.getTapjoyConnectInstance().getOffersShownCount();
		// After the 150-point drag, the last visible row sits at 25 + 150 = 175; one row lower,
		// 175 - 69 = 106, is the offers row and two rows lower, 37, the free video row.
		host.tap(BUTTON_X, ROWS_Y[3] + 150 - 69);
		assertEquals(shown + 1, TapjoyConnect.getTapjoyConnectInstance().getOffersShownCount());
		assertFalse(STEActivity.mPopup.isVisible());
		host.tap(BUTTON_X, ROWS_Y[3] + 150 - 2 * 69);
		assertTrue(host.screen().contains(text(host, R.string.noVideosAvailable)));
		assertEquals(0, GameData.getInstance().getCredits());
	}

	@Test
	public void backClosesTheEquipCurtainElseReturnsToTheMenu() {
		final GameHost host = openShop(800);
		host.tap(BUTTON_X, ROWS_Y[0]);
		host.tap(BUTTON_X, ROWS_Y[0]);
		host.run(0.5f);
		// Back while the curtain is open only closes it and keeps the shop; a HUD slot tapped
		// afterwards equips nothing.
		host.back();
		host.run(0.5f);
		assertFalse(shop(host).mIsCurtainVisible);
		assertEquals(LayerConstants.FLAG_SHOP, host.getLayerSelector().getCurrentLayerFlag());
		host.tap(SLOTS_X[0], SLOT_Y);
		assertEquals(-1, GameData.getInstance().getItemSlotId(0));

		host.back();
		assertTrue(host.reach(LayerConstants.FLAG_MENU, 3));
	}

	// ===========================================================
	// Rules
	// ===========================================================

	@Test
	public void anItemIsBoughtWithCreditsAtOrAboveItsPriceOnly() {
		final GameHost host = openShop(500);
		// The first three weapons cost 500, 750 and 1000, as the inline notes say; each step
		// checks the exact credit left.
		host.tap(BUTTON_X, ROWS_Y[0]); // 500: at the price
		assertEquals(0, GameData.getInstance().getCredits());

		GameData.getInstance().incrementCredits(749);
		host.tap(BUTTON_X, ROWS_Y[1]); // 750: below
		assertEquals(749, GameData.getInstance().getCredits());
		// Closes the not-enough-stars popup before the next tap.
		host.tap(400, 130);

		// Brings credits from 749 to 1001, so the 1000 purchase leaves 1.
		GameData.getInstance().incrementCredits(1001 - 749);
		host.tap(BUTTON_X, ROWS_Y[2]); // 1000: above
		assertEquals(1, GameData.getInstance().getCredits());
		final List<BaseItem> weapons = STEActivity.mItemsCatalog.getWeaponsActiveItems();
		assertTrue(GameData.getInstance().isItemPurchased(weapons.get(0).getItemId()));
		assertFalse(GameData.getInstance().isItemPurchased(weapons.get(1).getItemId()));
		assertTrue(GameData.getInstance().isItemPurchased(weapons.get(2).getItemId()));
	}

	@Test
	public void theInventoryAddsAnItemOnlyToAChosenSlotOnceAndReplacesWhatIsThere() {
		final GameHost host = openShop(0);
		final Inventory inventory = inventory(host);
		final List<BaseItem> weapons = STEActivity.mItemsCatalog.getWeaponsActiveItems();

		// With no slot chosen, addItem refuses and the inventory stays empty.
		assertFalse(inventory.addItem(weapons.get(0)));
		assertEquals(List.of(), nonNull(inventory));

		// Its callers take the chosen slot once an item is added (ItemBlock.notifyItemBlock, MenuLayer); a frame passes
		host.tap(SLOTS_X[0], SLOT_Y);
		assertTrue(inventory.addItem(weapons.get(0)));
		inventory.getSelectedSlot();
		host.frame();
		host.tap(SLOTS_X[1], SLOT_Y);
		// The same item added to another slot is refused and that slot stays empty, so an item
		// goes in only once.
		assertFalse(inventory.addItem(weapons.get(0)));
		assertNull(inventory.getItems().get(1));

		host.tap(SLOTS_X[0], SLOT_Y);
		// Adding a different item to slot 0 replaces the one there, leaving only that item in the
		// inventory.
		assertTrue(inventory.addItem(weapons.get(1)));
		inventory.getSelectedSlot();
		host.frame();
		assertSame(weapons.get(1), inventory.getItems().get(0));
		assertEquals(List.of(weapons.get(1)), nonNull(inventory));
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	/** Boots, gives pCredits, and taps Start on the menu. */
	private static GameHost toLevelSelect(int pCredits) {
		// Credits are added before Start; (400, 190) is the menu's Start button.
		final GameHost host = GameHost.bootToMenu();
		GameData.getInstance().incrementCredits(pCredits);
		host.tap(400, 190);
		assertTrue(host.reach(LayerConstants.FLAG_LEVELSELECT, 3));
		return host;
	}

	/** Taps the level select's Shop button; the shop is in and its inventory slid in. */
	private static void enterShop(GameHost pHost) {
		// (700, 299) is the level select's Shop button; the 0.7 s run lets the inventory finish
		// sliding in.
		pHost.tap(700, 299);
		assertTrue(pHost.reach(LayerConstants.FLAG_SHOP, 3));
		pHost.run(0.7f);
	}

	/** The shop from the level select, its first-visit tutorial closed. */
	private static GameHost openShop(int pCredits) {
		final GameHost host = toLevelSelect(pCredits);
		enterShop(host);
		// (400, 130) is the popup OK used throughout to close popups.
		host.tap(400, 130);
		return host;
	}

	/** A finger dragged up by pDy across the active tab, then lifted; the tab settles. */
	private static void drag(GameHost pHost, float pDy) {
		// Moves in 10-point steps with a frame after each so the game sees a drag; for pDy 150
		// that is 15 moves from 110 to 250, lifted at 250.
		pHost.down(400, 100);
		pHost.frame();
		for (float dy = 10; dy <= pDy; dy += 10) {
			pHost.move(400, 100 + dy);
			pHost.frame();
		}
		pHost.up(400, 100 + pDy);
		pHost.run(0.3f);
	}

	private static ShopLayer shop(GameHost pHost) {
		// The cast fails if the shop is not the current layer.
		return (ShopLayer) pHost.getLayerSelector().getCurrentLayer();
	}

	private static Inventory inventory(GameHost pHost) {
		// The inventory is found as the first Inventory child of the camera's HUD; without one the
		// test errors.
		final IEntity hud = pHost.getEngine().getCamera().getHUD();
		for (int i = 0; i < hud.getChildCount(); i++) {
			if (hud.getChildByIndex(i) instanceof Inventory) {
				return (Inventory) hud.getChildByIndex(i);
			}
		}
		throw new IllegalStateException("No inventory on the HUD");
	}

	private static List<BaseItem> nonNull(Inventory pInventory) {
		// Empty slots hold null, so only the filled ones are kept, in slot order.
		final List<BaseItem> items = new ArrayList<BaseItem>();
		for (BaseItem item : pInventory.getItems()) {
			if (item != null) {
				items.add(item);
			}
		}
		return items;
	}

	private static String text(GameHost pHost, int pResId) {
		// Resolves the resource through the activity so checks follow the text the game shows.
		return pHost.getActivity().getString(pResId);
	}
}
