/*
 * Shop row for credit items. It draws a buy button and a grey button labelled with the localized
 * "done" string, both attached hidden. The buy button is drawn only when the item's status is
 * PURCHASE, and it is labelled with the item's purchase cost. Releasing the buy button calls
 * purchaseItem, which hands off to the item's own onPurchase and logs an analytics event.
 * mBaseItem is cast to PurchaseableItemFree throughout, so it must be one.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits;

import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.ItemBlock;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.ItemTab;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.ShopLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontUtils;

public class ItemBlockCredits extends ItemBlock {

	public ItemBlockCredits(float pX, float pY, BaseItem pBaseItem,
			ItemTab pItemTab, ShopLayer pShopLayer, Inventory pInventory,
			ResourceManager pResourceManager) {
		super(pX, pY, pBaseItem, pItemTab, pShopLayer, pInventory, pResourceManager);
	}

	protected void drawBuyButton(){
		if(mBaseItem.getItemStatus()==BaseItem.ItemStatus.PURCHASE){
			// x places the button at the right edge, inset by half its width plus WIDTH_PADDING; y
			// sits 2 below the vertical middle.
			mBuyButtonSprite = new STESprite(this.getWidth()-mResourceManager.mShopRedButtonTextureRegion.getWidth()*0.5f-WIDTH_PADDING, this.getHeight()*0.5f-2,false, mResourceManager.mShopRedButtonTextureRegion,mResourceManager)
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean ret = false;
					// Only a release counts, and only while the tab is active, the button is
					// visible and the touch was not used to drag the list, so ending a scroll over
					// the button does not buy.
					if(pSceneTouchEvent.isActionUp() && mItemTab.isActive() && isVisible() && !mItemTab.didScroll()){
						purchaseItem();
						ret =true;
					}
					return ret;
				}
			};

			mBuyButtonSprite.setVisible(false);
			this.attachChild(mBuyButtonSprite);
			// The literal "FREE" from PurchaseableItemFree is swapped for localized text; in-app
			// items return the store price string, which passes unchanged.
			String cost = ((PurchaseableItemFree)mBaseItem).getPurchaseCost();
			if(cost.equals("FREE"))
				cost = (String)mResourceManager.getActivity().getText(R.string.free);
			FontUtils.measureText(mFont, cost);
			// The text capacity is cost.length(), enough for exactly this label.
			Text buyButtonText = new Text(mBuyButtonSprite.getWidth()*0.5f,mBuyButtonSprite.getHeight()*0.5f, mFont, cost, cost.length(), mEngine.getVertexBufferObjectManager());
			mBuyButtonSprite.attachChild(buyButtonText);
			buyButtonText.setScale(0.75f);
		}
	}

	protected void drawEquipButton(){
		mEquipButtonSprite = new STESprite(this.getWidth()-mResourceManager.mShopGreyButtonTextureRegion.getWidth()*0.5f-WIDTH_PADDING, this.getHeight()*0.5f,false, mResourceManager.mShopGreyButtonTextureRegion,mResourceManager);
		mEquipButtonSprite.setVisible(false);
		this.attachChild(mEquipButtonSprite);
		String equippedText = (String)mResourceManager.getActivity().getText(R.string.done);
		Text equippedButtonText = new Text(mEquipButtonSprite.getWidth()*0.5f,mEquipButtonSprite.getHeight()*0.5f, mFont, equippedText, equippedText.length(), mEngine.getVertexBufferObjectManager());
		mEquipButtonSprite.attachChild(equippedButtonText);
		equippedButtonText.setScale(0.75f);
	}
	protected void purchaseItem(){
		((PurchaseableItemFree)mBaseItem).onPurchase(mResourceManager);
		// The button swap runs only for items that cost 0 and are not consumable; in-app items
		// report a cost of -1 and never reach it.
		if(mBaseItem.getCost()==0 && !((PurchaseableItemFree)mBaseItem).isConsumable()){
			// A one-thread scheduler runs hideBuyButton two seconds later on its own thread.
			ScheduledExecutorService exec = Executors.newScheduledThreadPool(1);
			exec.schedule(new Runnable() {
				public void run() {
					hideBuyButton();
				}
			}, 2, TimeUnit.SECONDS);
		}
		
		// Logged for every purchase tap, in-app items included, keyed by item id.
		Map<String, String> m=new HashMap<String, String>();
		m.put("ITEM",String.valueOf(mBaseItem.getItemId()));
		FlurryAgent.logEvent("PURCHASE_FREE", m);
		
	}

	/**
	 * Shows the done button in place of the buy button; both sprites must already exist.
	 */
	private void hideBuyButton(){

		this.mBuyButtonSprite.setVisible(false);
		this.mEquipButtonSprite.setVisible(true);
		
	}
}
