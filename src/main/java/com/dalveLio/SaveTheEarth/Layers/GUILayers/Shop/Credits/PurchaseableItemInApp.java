/*
 * In-app store items: name, description and price come from the billing service's SKU details for
 * getSKU(), fetched on first use and cached in mSKUDetails. A purchase asks the billing service
 * for a consumable or a regular buy, with this object as the listener. onPurchaseCompleted then
 * records and logs non-consumables before running the subclass's onPurchaseFinished.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits;

import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;

import java.util.HashMap;
import java.util.Map;

import net.belvevex.lib.billing.IPurchaseCompletedListener;
import net.belvevex.lib.billing.util.SkuDetails;

import org.andengine.ui.activity.BaseGameActivity;

public abstract class PurchaseableItemInApp extends PurchaseableItemFree implements IPurchaseCompletedListener {

	@Override
	public String getName() {
		fillSkuDetails();
		return getTitleWithoutParentesis(mSKUDetails.getTitle());
	}
	@Override
	public String getDescription() {
		fillSkuDetails();
		return mSKUDetails.getDescription();
	}
	@Override
	public float getCost() {
		// A cost of -1 keeps ItemBlockCredits from scheduling its free-item button swap.
		return -1;
	}
	@Override
	public int getCreditsPurchased() {
		return 0;
	}

	public String getPurchaseCost(){
		fillSkuDetails();
		return mSKUDetails.getPrice();
	}

	private void fillSkuDetails(){
		if(mSKUDetails == null){
			mSKUDetails = STEActivity.mBilling.requestSKUDetails(getSKU());
		}
	}

	public abstract String getSKU();

	private SkuDetails mSKUDetails = null;

	/**
	 * Cuts from the first "(" to the first ")" inclusive, so "Gems (Game)" becomes "Gems " with
	 * its trailing space kept.
	 */
	private String getTitleWithoutParentesis(String pTitle){
			
		int startIndex = pTitle.indexOf("(");
		int endIndex = pTitle.indexOf(")");
		
		if(startIndex!=-1 && endIndex!=-1){
			String replacement = "";
			String toBeReplaced = pTitle.substring(startIndex, endIndex+1);
			pTitle = pTitle.replace(toBeReplaced, replacement);
		}
		
		return pTitle;
	}
	@Override
	public void onPurchase(ResourceManager pResourceManager) {
		  ((BaseGameActivity) mResourceManager.getActivity()).setFastReload(true);
		  if(isConsumable()){
		   STEActivity.mBilling.requestPurchaseConsumable(getSKU(), this);
		  }
		  else{
		   STEActivity.mBilling.requestPurchase(getSKU(), this);
		  }
	}
	protected abstract void onPurchaseFinished();
	@Override
	public void onPurchaseCompleted() {
		// Consumables are not saved as owned; only non-consumables are recorded and logged by SKU.
		if(!isConsumable()){
			GameData.getInstance().purchaseItem(getItemId());
			
			Map<String, String> m=new HashMap<String, String>();
			m.put("ITEM",String.valueOf(getSKU()));
			FlurryAgent.logEvent("PURCHASE", m);
		}
		this.onPurchaseFinished();
	}
}
