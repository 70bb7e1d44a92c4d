/*
 * Describes the non-consumable product with id 609, the same id that All and the larger credits
 * packs mark as owned. On completion it shows a confirmation popup, switches option 803 off and
 * hides the ad manager.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.PurchaseableItemInApp;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;

public class NoAds extends PurchaseableItemInApp {
	public NoAds(ResourceManager pResourceManager) {
		mIconTextureRegion = pResourceManager.mNoAdsIconTextureRegion;
		mResourceManager = pResourceManager;
	}
	
	@Override public int getItemId() { return 609; }
	@Override public String getSKU() { return "ste.noads"; }
	@Override public boolean isConsumable() { return false; }
	@Override public ExtendedTextureRegion getIconTextureRegion() { return mIconTextureRegion; }

	@Override
	protected void onPurchaseFinished() {
		STEActivity.mPopup.show(R.string.adsPurchased);
		// Both steps are used: the option lives in GameData, while hide() acts on the ad manager
		// directly.
		GameData.getInstance().setOptionEnabled(803, false);
		STEActivity.mAdmobManager.hide();
	}
}
