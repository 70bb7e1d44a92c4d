/*
 * Shop row for costumes that reuses ItemBlock's layout and buy flow. Equipping writes the costume
 * straight to GameData instead of going through the curtain and Inventory, and unequipping returns
 * a purchased costume to EQUIP.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;

import java.util.HashMap;

public class ItemBlockCostume extends ItemBlock
{

	public ItemBlockCostume(float pX, float pY, BaseItem pBaseItem,
			ItemTab pItemTab, ShopLayer pShopLayer, Inventory pInventory,
			ResourceManager pResourceManager)
	{
		super(pX, pY, pBaseItem, pItemTab, pShopLayer, pInventory, pResourceManager);
	}
	
	/**
	 * Equip the costume to the inventory
	 */
	@Override
	protected void equipItem()
	{
		GameData.getInstance().setCostumeEquipped(mBaseItem.getItemId());
		mBaseItem.setItemStatus(BaseItem.ItemStatus.EQUIPPED);
		// Refreshes every row in the tab, so each one shows whatever status it now holds.
		for (ItemBlock item : mItemTab.getItems())
		{
			item.swapButtonVisibility();
		}
		
		// log  equipped costume
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("ITEM", String.valueOf(mBaseItem.getItemId()));
		FlurryAgent.logEvent("COSTUME",m);

	}
	
	protected void unequippItem()
	{
		// A costume that was never purchased is left unchanged.
		if (GameData.getInstance().isItemPurchased(mBaseItem.getItemId()))
		{
			Log.v("SaveTheEarth", "Unequipping:" + mBaseItem.getName());
			mBaseItem.setItemStatus(BaseItem.ItemStatus.EQUIP);
			swapButtonVisibility();
		}
	}
	
}
