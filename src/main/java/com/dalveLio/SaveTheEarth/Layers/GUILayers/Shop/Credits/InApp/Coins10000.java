/*
 * Describes the smallest consumable credits pack, drawn with the shared credits icon; on
 * completion it adds 10000 to the credits in GameData and shows a popup with that amount.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp;

import android.util.Log;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.PurchaseableItemInApp;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;

public class Coins10000 extends PurchaseableItemInApp {
	public Coins10000(ResourceManager pResourceManager) {
		mIconTextureRegion = pResourceManager.mCreditsIconTextureRegion;
		mResourceManager = pResourceManager;
	}
	
	@Override public int getItemId() { return 604; }
	@Override public String getSKU() { return "ste.credits_simple"; }
	/**
	 * Consumable, unlike All and NoAds.
	 */
	@Override public boolean isConsumable() { return true; }
	@Override public ExtendedTextureRegion getIconTextureRegion() { return mIconTextureRegion; }

	@Override
	protected void onPurchaseFinished() {
		Log.v("SaveTheEarth","Earned ponints: 10.000");
		// Only credits are added here; unlike the 50000, 100000 and 500000 packs, this one does
		// not mark item 609 as owned or touch option 803.
		GameData.getInstance().incrementCredits(10000);
		STEActivity.mPopup.show(R.string.earned,10000);
	}
}
