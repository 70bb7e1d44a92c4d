/*
 * Drives the game through GameHost from the menu and checks what billing answers change for the
 * player: credits, purchased items, the ads option and banner, the popup shown, and what the
 * billing service holds afterwards. Each test first sets which products the service treats as paid
 * or owned, then boots to the menu; with nothing set, every purchase comes back as user-canceled,
 * as the unpaid test asserts. The service is reset after each test, and GameHost clears the game's
 * singletons at boot, so no test sees another's purchases.
 */
package com.dalveLio.SaveTheEarth.Billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.GameHost;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-app billing as the player meets it: the shop's credits tab, Buy-All on the menu, the options' ads and restore. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

	/**
	 * Item ids as GameData stores them for Buy-All and for ad removal, and the option id that
	 * stays enabled while ads are shown.
	 */
	private static final int ALL = 608;
	private static final int NO_ADS = 609;
	private static final int OPTION_ADS = 803;

	private GameHost mHost;

	@After
	public void resetBilling() {
		// InAppBillingService keeps its paid and owned products in static state, which would
		// otherwise carry into the next test.
		InAppBillingService.reset();
	}

	@Test
	public void theCreditsTabListsTheInAppPacksWithTheirStoreTitlesAndPrices() {
		toMenu();
		openShopCredits();
		// screen() lists only texts that lie on screen; the two drags bring the lower packs into
		// view.
		scrollCreditsTab();
		scrollCreditsTab();
		final String screen = mHost.screen();
		// Each text is matched with the quotes screen() puts around it, and each title includes
		// its trailing space.
		for (String pack : new String[] { "\"Simple credits pack \"", "\"$0.99\"", "\"Normal credits pack \"", "\"$2.99\"",
				"\"Good credits pack \"", "\"$4.99\"", "\"Super credits pack \"", "\"$19.99\"", "\"Unlock everything \"", "\"$9.99\"",
				"\"Remove ads \"", "\"$1.99\"" }) {
			assertTrue(pack + " in\n" + screen, screen.contains(pack));
		}
	}

	@Test
	public void unpaidPurchasesFromTheShopTheMenuAndTheOptionsEndWithNothingGranted() {
		toMenu();

		// Buy-All on the menu
		mHost.tap(650, 180);
		assertPopup("User canceled");
		// The same point openShopCredits uses for OK on a popup, closing this one before the next
		// tap.
		mHost.tap(400, 130);

		// Turning the ads off in the options asks to buy them off
		mHost.tap(325, 95);
		reach(LayerConstants.FLAG_OPTIONS);
		mHost.tap(450, 280);
		assertPopup("User canceled");
		mHost.tap(400, 130);
		mHost.back();
		reach(LayerConstants.FLAG_MENU);

		// A credits pack in the shop
		openShopCredits();
		scrollCreditsTab();
		// After one drag, this point buys the simple credits pack, as the paid-pack test shows by
		// earning 10000 credits here.
		mHost.tap(692, 178);
		assertPopup("User canceled");

		assertEquals(0, GameData.getInstance().getCredits());
		// Every id from 604 up to NO_ADS, ALL included, must stay unpurchased.
		for (int id = 604; id <= NO_ADS; id++) {
			assertFalse("item " + id, GameData.getInstance().isItemPurchased(id));
		}
		assertTrue(lockedItems().size() > 0);
		assertTrue(GameData.getInstance().isOptionEnabled(OPTION_ADS));
		// No purchase was paid, so the service recorded none.
		assertTrue(InAppBillingService.getPurchases().isEmpty());
	}

	@Test
	public void restorePurchasesWithNothingOwnedRestoresNothing() {
		toMenu();
		final int locked = lockedItems().size();
		openOptionsAndRestore();
		// With nothing owned, restore shows no popup at all.
		assertFalse(mHost.screen().contains("popup: shown"));
		assertFalse(GameData.getInstance().isItemPurchased(ALL));
		assertFalse(GameData.getInstance().isItemPurchased(NO_ADS));
		assertEquals(locked, lockedItems().size());
		assertTrue(GameData.getInstance().isOptionEnabled(OPTION_ADS));
	}

	@Test
	public void aPaidCreditsPackAddsItsCreditsOnceAndIsConsumed() {
		// Only this product is paid; every other purchase in the test is still canceled.
		InAppBillingService.setPaid(Billing.CREDITS_SIMPLE, true);
		toMenu();
		openShopCredits();
		scrollCreditsTab();
		mHost.tap(692, 178);
		assertPopup(mHost.getActivity().getString(R.string.earned, 10000));
		assertEquals(10000, GameData.getInstance().getCredits());
		// A credits pack is consumed once granted, so the service no longer lists it among the
		// purchases.
		assertTrue("consumed", InAppBillingService.getPurchases().isEmpty());

		// Bought once: the next purchase is not paid, and adds nothing
		mHost.tap(400, 130);
		mHost.tap(692, 178);
		assertPopup("User canceled");
		assertEquals(10000, GameData.getInstance().getCredits());
	}

	@Test
	public void aPaidBuyAllFromTheMenuUnlocksEveryItemAndTurnsTheAdsOff() {
		InAppBillingService.setPaid(Billing.PURCHASE_ALL, true);
		toMenu();
		assertTrue(bannerShown());
		mHost.tap(650, 180);
		assertPopup(mHost.getActivity().getString(R.string.allUnlocked));
		// An empty list means every item in the four catalogs that lockedItems reads is now
		// purchased.
		assertEquals(new ArrayList<Integer>(), lockedItems());
		assertTrue(GameData.getInstance().isItemPurchased(ALL));
		assertTrue(GameData.getInstance().isItemPurchased(NO_ADS));
		// Buy-All also grants NO_ADS, so the ads option goes off and the AdView leaves the layout.
		assertFalse(GameData.getInstance().isOptionEnabled(OPTION_ADS));
		assertFalse(bannerShown());
		// Unlike a credits pack, Buy-All stays among the service's purchases rather than being
		// consumed.
		assertTrue(InAppBillingService.getPurchases().contains(Billing.PURCHASE_ALL));
	}

	@Test
	public void aPaidNoAdsFromTheOptionsTurnsTheAdsOff() {
		InAppBillingService.setPaid(Billing.REMOVE_ADS, true);
		toMenu();
		mHost.tap(325, 95);
		reach(LayerConstants.FLAG_OPTIONS);
		assertTrue(bannerShown());
		mHost.tap(450, 280);
		assertPopup(mHost.getActivity().getString(R.string.adsPurchased));
		assertTrue(GameData.getInstance().isItemPurchased(NO_ADS));
		assertFalse(GameData.getInstance().isOptionEnabled(OPTION_ADS));
		assertFalse(bannerShown());
		// Removing ads grants NO_ADS only, not the Buy-All item.
		assertFalse(GameData.getInstance().isItemPurchased(ALL));
		assertTrue(InAppBillingService.getPurchases().contains(Billing.REMOVE_ADS));
	}

	@Test
	public void restorePurchasesGrantsWhatIsOwnedOnce() {
		// The product is owned before boot and no purchase flow runs, so only the restore can
		// grant it.
		InAppBillingService.setOwned(Billing.PURCHASE_ALL, true);
		toMenu();
		openOptionsAndRestore();
		assertPopup(mHost.getActivity().getString(R.string.allUnlocked));
		assertEquals(new ArrayList<Integer>(), lockedItems());
		assertTrue(GameData.getInstance().isItemPurchased(NO_ADS));
		assertFalse(GameData.getInstance().isOptionEnabled(OPTION_ADS));

		// Once: a second restore grants it again no more
		mHost.tap(400, 130);
		mHost.tap(400, 110);
		mHost.run(0.5f);
		assertFalse(mHost.screen().contains("popup: shown"));
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	private void toMenu() {
		mHost = GameHost.bootToMenu();
		mHost.run(0.2f);
	}

	/** Waits till the layer has slid in and the one before it is gone. */
	private void reach(int pFlag) {
		assertTrue("layer " + pFlag, mHost.reach(pFlag, 5));
		mHost.run(0.2f);
	}

	/** Start, the level select's Shop, OK on the shop's first-visit popup, the credits tab. */
	private void openShopCredits() {
		mHost.tap(400, 190);
		reach(LayerConstants.FLAG_LEVELSELECT);
		mHost.tap(700, 299);
		reach(LayerConstants.FLAG_SHOP);
		mHost.tap(400, 130);
		mHost.tap(684, 302);
		mHost.run(1);
	}

	/** A finger drags the tab's list up 360 points. */
	private void scrollCreditsTab() {
		// The finger goes down at y 40 and moves through 100, 200, 300 and 400, one frame per
		// step, 360 points in all.
		mHost.down(400, 40);
		for (int y = 100; y <= 400; y += 100) {
			mHost.move(400, y);
			mHost.frame();
		}
		mHost.up(400, 400);
		mHost.run(1);
	}

	private void openOptionsAndRestore() {
		mHost.tap(325, 95);
		reach(LayerConstants.FLAG_OPTIONS);
		mHost.tap(400, 110);
		mHost.run(0.5f);
	}

	private void assertPopup(String pMessage) {
		mHost.run(0.5f);
		final String screen = mHost.screen();
		// Both the shown popup and the message as a whole quoted text are needed; on failure the
		// full screen dump is the assertion message.
		assertTrue(screen, screen.contains("popup: shown") && screen.contains("\"" + pMessage + "\""));
	}

	/** The shop items (weapons, active and passive items, costumes) not yet purchased. */
	private static List<Integer> lockedItems() {
		final ItemsCatalog catalog = STEActivity.mItemsCatalog;
		// The items are gathered into a new list, so the lists the catalog returns are never added
		// to.
		final List<BaseItem> items = new ArrayList<BaseItem>(catalog.getWeaponsActiveItems());
		items.addAll(catalog.getUtilsActiveItems());
		items.addAll(catalog.getUtilsPassiveItems());
		items.addAll(catalog.getCostumeItems());
		final List<Integer> locked = new ArrayList<Integer>();
		for (BaseItem item : items) {
			if (!GameData.getInstance().isItemPurchased(item.getItemId())) {
				locked.add(item.getItemId());
			}
		}
		return locked;
	}

	private boolean bannerShown() {
		// Only direct children of the activity's relative layout are searched; the banner counts
		// as shown while any of them is an AdView.
		final ViewGroup layout = mHost.getActivity().findViewById(R.id.relativeLayout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdView) {
				return true;
			}
		}
		return false;
	}
}
