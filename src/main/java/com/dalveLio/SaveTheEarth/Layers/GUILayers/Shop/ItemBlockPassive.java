/*
 * Shop row for passive skills, where the equip and equipped buttons become activate and deactivate
 * buttons that act directly on this row. Activating marks the item EQUIPPED and sets its passive
 * flag in GameData. Deactivating sets the status back to EQUIP and clears the flag. Both then
 * refresh only this row's buttons, with no curtain or Inventory step, unlike the base equip flow.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.util.HashMap;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class ItemBlockPassive extends ItemBlock
{

	public ItemBlockPassive(float pX, float pY, BaseItem pBaseItem,
			ItemTab pItemTab, ShopLayer pShopLayer, Inventory pInventory,
			ResourceManager pResourceManager)
	{
		super(pX, pY, pBaseItem, pItemTab, pShopLayer, pInventory, pResourceManager);
	}
	
	/**
	 * Follows the base button layout but changes the labels and gives the equipped button its own
	 * tap handler.
	 */
	@Override protected void drawEquipButton()
	{
		
		// equip button
		mEquipButtonSprite = new STESprite(this.getWidth()- mResourceManager.mShopRedButtonTextureRegion.getWidth() * 0.5f - WIDTH_PADDING , this.getHeight() * 0.5f , false, mResourceManager.mShopRedButtonTextureRegion, mResourceManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				boolean actionHandled = false;
				
				if (mShopLayer.mIsCurtainVisible == false && pSceneTouchEvent.isActionUp() && mItemTab.isActive() && this.isVisible() && mItemTab.didScroll() == false)
				{
					equipItem();
					actionHandled = true;
				}
				return actionHandled;
			}
		};
		mEquipButtonSprite.setVisible(false);
		this.attachChild(mEquipButtonSprite);
		
		// equip
		String equipText = (String) mResourceManager.getActivity().getText(R.string.activate);
		Text equipButtonText = new Text(mEquipButtonSprite.getWidth() * 0.5f, mEquipButtonSprite.getHeight() * 0.5f, mFont, equipText , equipText.length() ,mEngine.getVertexBufferObjectManager());
		mEquipButtonSprite.attachChild(equipButtonText);
		equipButtonText.setScale(0.75f);
		
		
		// Unlike the base class, this equipped button responds to taps. swapButtonVisibility
		// registers it in the EQUIPPED state, so tapping it deactivates the skill.
		mEquippedButtonSprite = new STESprite(this.getWidth()- mResourceManager.mShopGreyButtonTextureRegion.getWidth() * 0.5f - WIDTH_PADDING , this.getHeight() * 0.5f , false, mResourceManager.mShopGreyButtonTextureRegion, mResourceManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				boolean actionHandled = false;
				
				// Uses the same guard as the other buttons, so a scroll drag or an open curtain
				// does not deactivate the skill.
				if (mShopLayer.mIsCurtainVisible == false && pSceneTouchEvent.isActionUp() && mItemTab.isActive() && this.isVisible() && mItemTab.didScroll() == false)
				{
					unequippItem();
					actionHandled = true;
				}
				return actionHandled;
			}
		};
		mEquippedButtonSprite.setVisible(false);
		this.attachChild(mEquippedButtonSprite);
		
		// equipped
		String equippedText = (String) mResourceManager.getActivity().getText(R.string.deactivate);
		Text equippedButtonText = new Text(mEquippedButtonSprite.getWidth() * 0.5f, mEquippedButtonSprite.getHeight() * 0.5f, mFont, equippedText , equippedText.length() ,mEngine.getVertexBufferObjectManager());
		mEquippedButtonSprite.attachChild(equippedButtonText);
		equippedButtonText.setScale(0.75f);
	}
	
	/**
	 * Equip the passive skill to the system
	 */
	@Override protected void equipItem()
	{
		Log.v("SaveTheEarth", "ACTIVATE PASSIVE ITEM");
		
		// The status is set before the refresh so swapButtonVisibility shows the deactivate
		// button.
		mBaseItem.setItemStatus(BaseItem.ItemStatus.EQUIPPED);
		GameData.getInstance().setPassiveUtilEquipped(mBaseItem.getItemId(), true);
		
		swapButtonVisibility();
		
		// log passive equipped item
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("ITEM", String.valueOf(mBaseItem.getItemId()));
		// Activation is logged under the skill-used event; deactivation below is not logged.
		FlurryAgent.logEvent("SKILL_USED",m);
	}
	
	/**
	 * Deactivate the passive skill
	 */
	protected void unequippItem()
	{		
		Log.v("SaveTheEarth", "DEACTIVATE PASSIVE ITEM");

		// Going back to EQUIP rather than PURCHASE keeps the item owned and brings back the
		// activate button.
		mBaseItem.setItemStatus(BaseItem.ItemStatus.EQUIP);
		GameData.getInstance().setPassiveUtilEquipped(mBaseItem.getItemId(), false);
		
		swapButtonVisibility();
	}
}
