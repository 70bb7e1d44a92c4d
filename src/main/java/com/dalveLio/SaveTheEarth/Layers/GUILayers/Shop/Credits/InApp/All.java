/*
 * Defines the non-consumable in-app product that unlocks everything. It reports its item id, store
 * SKU and icon. When the purchase completes, it unlocks the whole item catalog, records item 609
 * as owned, switches option 803 off, hides the ad manager and shows a confirmation popup.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp;

import android.util.Log;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.PurchaseableItemInApp;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;

public class All extends PurchaseableItemInApp {
	public All(ResourceManager pResourceManager) {
		mIconTextureRegion = pResourceManager.mRateIconTextureRegion;
		mResourceManager = pResourceManager;
	}
	
	@Override public int getItemId() { return 608; }
	@Override public String getSKU() { return "ste.all"; }
	/**
	 * Grants no credits; this product pays off only through onPurchaseFinished.
	 */
	@Override public int getCreditsPurchased() { return 0; }
	@Override public boolean isConsumable() { return false; }
	@Override public ExtendedTextureRegion getIconTextureRegion() { return mIconTextureRegion; }

	@Override
	protected void onPurchaseFinished() {
		Log.v("SaveTheEarth","Purchase ALL Completed");
		STEActivity.mItemsCatalog.unlockAll();
		// also grants the no-ads item and turns the banner off
		GameData.getInstance().purchaseItem(609);
		GameData.getInstance().setOptionEnabled(803, false);
		STEActivity.mAdmobManager.hide();
		
		STEActivity.mPopup.show(R.string.allUnlocked);
		
	}
}
