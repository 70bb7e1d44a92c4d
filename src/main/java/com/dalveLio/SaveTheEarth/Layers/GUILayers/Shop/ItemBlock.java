/*
 * Builds one shop row as a sprite: an item icon with an optional charge badge, the item name, and
 * three buttons (buy, equip, equipped) stacked at the right edge. swapButtonVisibility shows and
 * registers for touch just the button that matches the item's status. Tapping buy deducts credits
 * through GameData and moves the item to EQUIP. Tapping equip raises the shop's equip curtain and
 * hands the item and this block to the Inventory; notifyItemBlock then stores the chosen slot,
 * refreshes the tab's rows and hides the curtain. The button handlers and the row handler ignore
 * input while mShopLayer.mIsCurtainVisible is true, on anything but a finger-up, on an inactive
 * tab, or after the tab scrolled.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontUtils;

public class ItemBlock extends Sprite
{
	public static final int WIDTH  = 729;
	public static final int HEIGHT = 69;
	/**
	 * Gap kept between the row's left edge and the icon, between the icon and the name, and
	 * between the buttons and the row's right edge.
	 */
	protected static final int WIDTH_PADDING  = 15;
	
	protected ShopLayer mShopLayer;
	protected ResourceManager mResourceManager;
	protected Engine mEngine;
	protected ItemTab mItemTab;
	protected BaseItem mBaseItem;
	protected Inventory mInventory;
	protected Font mFont;
	
	/**
	 * The three buttons share nearly the same spot on the right edge, and swapButtonVisibility
	 * leaves just one of them shown and touchable at a time.
	 */
	protected STESprite mEquipButtonSprite;
	protected STESprite mEquippedButtonSprite;
	protected STESprite mBuyButtonSprite;
	protected STESprite mItemIconSprite;
	protected Text mDescriptionText;
	/**
	 * Created only when the item's charge cost is nonzero, so it stays null otherwise.
	 */
	protected Text mChargeText;

	public ItemBlock(float pX, float pY, BaseItem pBaseItem, ItemTab pItemTab,
			ShopLayer pShopLayer, Inventory pInventory, ResourceManager pResourceManager)
	{
		// The row takes its size from the shop item block texture, not from WIDTH and HEIGHT.
		super(pX, pY, pResourceManager.mShopItemBlockTextureRegion.getWidth(), pResourceManager.mShopItemBlockTextureRegion.getHeight(), pResourceManager.mShopItemBlockTextureRegion.getTextureRegion(), pResourceManager.getEngine().getVertexBufferObjectManager());
		mShopLayer = pShopLayer;
		mItemTab = pItemTab;
		mInventory = pInventory;
		mResourceManager = pResourceManager;
		mEngine = mResourceManager.getEngine();
		mFont = mResourceManager.mFont;
		mBaseItem = pBaseItem;
		// create runs last so every field it reads is already set. Subclass overrides of the draw
		// methods also run here, before any subclass field initializers would.
		create();
	}	
	
	/**
	 * @return
	 * The item description
	 */
	public String getDescription()
	{
		return mBaseItem.getDescription();
	}
	
	/**
	 * @return
	 * Tab where the item owns
	 */
	public ItemTab getItemTab()
	{
		return mItemTab;
	}
	
	public void create()
	{
		drawIcon();
		drawDescription();
		drawBuyButton();
		drawEquipButton();
		// Must follow the draw calls, because it toggles and registers the buttons they create,
		// all of which start hidden.
		swapButtonVisibility();
		setUserData(this);
	}
	
	private void drawIcon()
	{
		ExtendedTextureRegion textureRegion = mBaseItem.getIconTextureRegion();
		// Positions are centers, so an x of padding plus half the texture width puts the icon's
		// left edge WIDTH_PADDING in from the row's edge; for a 45-wide texture the center lands
		// at 15 + 22.5 = 37.5. The sprite itself is drawn 45 by 45.
		mItemIconSprite = new STESprite(WIDTH_PADDING + textureRegion.getWidth() * 0.5f, this.getHeight() * 0.5f, 45, 45, false, textureRegion, mResourceManager);		
		this.attachChild(mItemIconSprite);
		
		// A zero charge cost means no badge is drawn.
		if (mBaseItem.getChargeCost() != 0)
		{
			// The ball and the count are children of the icon, centered on its bottom edge in the
			// icon's local coordinates.
			Sprite chargeBall = new STESprite(mItemIconSprite.getWidth() * 0.5f, 0, false, mResourceManager.mChargeBallTextureRegion, mResourceManager);
			// The text buffer is sized for three characters.
			mChargeText = new Text(mItemIconSprite.getWidth() * 0.5f, 0, mFont, String.valueOf(mBaseItem.getChargeCost()), 3, mResourceManager.getEngine().getVertexBufferObjectManager());
			mChargeText.setScale(0.6f);
			mItemIconSprite.attachChild(chargeBall);
			mItemIconSprite.attachChild(mChargeText);
		}
	}

	private void drawDescription()
	{
		String description = mBaseItem.getName();
		float width = FontUtils.measureText(mFont, description);
		// Shows the item's name. Adding half the icon width and half the text width to the icon
		// center puts the text's left edge WIDTH_PADDING past the icon's right edge; for example,
		// icon center 37.5, icon width 45 and a 100-wide name give 37.5 + 22.5 + 50 + 15 = 125, a
		// left edge at 75.
		mDescriptionText = new Text(mItemIconSprite.getX() + mItemIconSprite.getWidth() * 0.5f + width * 0.5f + WIDTH_PADDING, mItemIconSprite.getY() - 2, mFont, description, description.length(), mEngine.getVertexBufferObjectManager());
		
		this.attachChild(mDescriptionText);
		
	}

	protected void drawBuyButton()
	{
		// The cost is truncated to an int for display.
		int cost = (int) mBaseItem.getCost();
		
		// buy button
		mBuyButtonSprite = new STESprite(this.getWidth() - mResourceManager.mShopRedButtonTextureRegion.getWidth() * 0.5f - WIDTH_PADDING, this.getHeight() * 0.5f - 2, false, mResourceManager.mShopRedButtonTextureRegion, mResourceManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				boolean actionHandled = false;
				
				// A tap counts only on finger-up, with no curtain, on the active tab, on a visible
				// button, and not at the end of a scroll drag, so dragging the list never buys an
				// item.
				if (mShopLayer.mIsCurtainVisible == false && pSceneTouchEvent.isActionUp() && mItemTab.isActive() && this.isVisible() && mItemTab.didScroll() == false)
				{
					purchaseItem();
					actionHandled = true;
				}
								
				return actionHandled;
			}
		};
		mBuyButtonSprite.setVisible(false);
		this.attachChild(mBuyButtonSprite);
		
		// credits icon
		Sprite creditSprite = new STESprite(mResourceManager.mStarTextureRegion.getWidth() * 0.5f + 5, mBuyButtonSprite.getHeight() * 0.5f + 3, false, mResourceManager.mStarTextureRegion, mResourceManager);
		mBuyButtonSprite.attachChild(creditSprite);
		
		// cost
		DecimalFormat formater = new DecimalFormat("###,###.##");
		float width = FontUtils.measureText(mFont, String.valueOf(cost));
		Text buyButtonText = new Text(creditSprite.getX() + creditSprite.getWidth() * 0.5f + width * 0.5f - 5, creditSprite.getY() - 3, mFont, formater.format(cost) , formater.format(cost).length(),mEngine.getVertexBufferObjectManager());
		mBuyButtonSprite.attachChild(buyButtonText);
		buyButtonText.setScale(0.75f);
	}
	
	protected void drawEquipButton()
	{
		// equip button
		mEquipButtonSprite = new STESprite(this.getWidth()- mResourceManager.mShopRedButtonTextureRegion.getWidth() * 0.5f - WIDTH_PADDING , this.getHeight() * 0.5f , false, mResourceManager.mShopRedButtonTextureRegion, mResourceManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				boolean actionHandled = false;
				
				// Uses the same guard as the buy button. Because equipItem is overridable,
				// subclasses can change what a tap does without redrawing the button.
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
		String equipText = (String) mResourceManager.getActivity().getText(R.string.equip);
		Text equipButtonText = new Text(mEquipButtonSprite.getWidth() * 0.5f, mEquipButtonSprite.getHeight() * 0.5f, mFont, equipText , equipText.length() ,mEngine.getVertexBufferObjectManager());
		mEquipButtonSprite.attachChild(equipButtonText);
		equipButtonText.setScale(0.75f);
		
		
		// In this class the equipped button gets no tap handler of its own.
		mEquippedButtonSprite = new STESprite(this.getWidth()- mResourceManager.mShopGreyButtonTextureRegion.getWidth() * 0.5f - WIDTH_PADDING , this.getHeight() * 0.5f , false, mResourceManager.mShopGreyButtonTextureRegion, mResourceManager);
		mEquippedButtonSprite.setVisible(false);
		this.attachChild(mEquippedButtonSprite);
		
		// equipped
		String equippedText = (String) mResourceManager.getActivity().getText(R.string.equipped);
		Text equippedButtonText = new Text(mEquippedButtonSprite.getWidth() * 0.5f, mEquippedButtonSprite.getHeight() * 0.5f, mFont, equippedText , equippedText.length() ,mEngine.getVertexBufferObjectManager());
		mEquippedButtonSprite.attachChild(equippedButtonText);
		equippedButtonText.setScale(0.75f);
	}
	
	/**
	 * Use to show either equip, equipped or purchase button
	 */
	public void swapButtonVisibility()
	{
		// For each of the three statuses, one button is made visible and registered as a scene
		// touch area while the other two are hidden and unregistered, so hidden buttons stop
		// receiving touches. Any other status leaves the buttons unchanged, and the null checks
		// let this run even if a button was never built.
		switch (mBaseItem.getItemStatus())
		{
			case PURCHASE :
				if (mBuyButtonSprite != null) 		mBuyButtonSprite.setVisible(true);
				if (mEquipButtonSprite != null)     mEquipButtonSprite.setVisible(false);
				if (mEquippedButtonSprite != null)  mEquippedButtonSprite.setVisible(false);
				if (mBuyButtonSprite != null)		mEngine.getScene().registerTouchArea(mBuyButtonSprite);
				if (mEquipButtonSprite != null) 	mEngine.getScene().unregisterTouchArea(mEquipButtonSprite);
				if (mEquippedButtonSprite != null)  mEngine.getScene().unregisterTouchArea(mEquippedButtonSprite);
				break;
				
			case EQUIP :
				if (mBuyButtonSprite != null)		mBuyButtonSprite.setVisible(false);
				if (mEquipButtonSprite != null)     mEquipButtonSprite.setVisible(true);
				if (mEquippedButtonSprite != null)  mEquippedButtonSprite.setVisible(false);
				if (mBuyButtonSprite != null)		mEngine.getScene().unregisterTouchArea(mBuyButtonSprite);
				if (mEquipButtonSprite != null)		mEngine.getScene().registerTouchArea(mEquipButtonSprite);
				if (mEquippedButtonSprite != null)  mEngine.getScene().unregisterTouchArea(mEquippedButtonSprite);
				break;
				
			case EQUIPPED :
				if (mBuyButtonSprite != null)		mBuyButtonSprite.setVisible(false);
				if (mEquipButtonSprite != null)     mEquipButtonSprite.setVisible(false);
				if (mEquippedButtonSprite != null)  mEquippedButtonSprite.setVisible(true);
				if (mBuyButtonSprite != null)		mEngine.getScene().unregisterTouchArea(mBuyButtonSprite);
				if (mEquipButtonSprite != null)		mEngine.getScene().unregisterTouchArea(mEquipButtonSprite);
				if (mEquippedButtonSprite != null)  mEngine.getScene().registerTouchArea(mEquippedButtonSprite);
				break;
		}
	}
	
	/**
	 * Use the show the item's description
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		boolean actionHandled = false;
		
		// Tapping the row itself asks the tab to show this item's description. Unlike the buttons,
		// this handler does not check its own visibility.
		if (mShopLayer.mIsCurtainVisible == false && pSceneTouchEvent.isActionUp() && mItemTab.isActive() && mItemTab.didScroll() == false)
		{
			mItemTab.showDescription(this);
			actionHandled = true;
		}
		return actionHandled;
	}
	
	/**
	 * Purchase an Item
	 */
	protected void purchaseItem()
	{
		// see if credits available
		if(GameData.getInstance().getCredits() >= mBaseItem.getCost())
		{
			GameData.getInstance().decrementCredits((int) mBaseItem.getCost());
			GameData.getInstance().purchaseItem(mBaseItem.getItemId());
			// The status moves to EQUIP before the refresh, so the buy button gives way to the
			// equip button.
			mBaseItem.setItemStatus(BaseItem.ItemStatus.EQUIP);
			swapButtonVisibility();
			
			// log purchased event
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("ITEM", String.valueOf(mBaseItem.getItemId()));
			FlurryAgent.logEvent("PURCHASED_ITEM",m);
		}
		else
		{
			// When credits are short, nothing changes except the popup and the log line.
			STEActivity.mPopup.show(R.string.notEnoughStars);
			Log.v("SaveTheEarth", "Not enough stars");
		}
	}
	
	/**
	 * Equip the item to the inventory
	 */
	protected void equipItem()
	{
		// This block is handed to the inventory along with the item, so the inventory can reach
		// back to this row while the curtain is up.
		mShopLayer.showEquipCurtain();
		mInventory.setItemToEquip(mBaseItem, this);
		// log equipped event
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("ITEM", String.valueOf(mBaseItem.getItemId()));
		FlurryAgent.logEvent("ITEM_EQUIPPED",m);
	}
	
	
	/**
	 * Notify the item block that it should show the correct button
	 */
	public void notifyItemBlock()
	{
		// Saves the inventory's currently selected slot as this item's slot.
		GameData.getInstance().setItemSlotId(mBaseItem.getItemId(), mInventory.getSelectedSlot());
		
		// count child and not equal to Subclass which is not child of Item Block 
		int itemBlockCount = mItemTab.getFirstChild().getChildCount();
		if (mItemTab.isDescriptionCreated()) itemBlockCount--;
		
		for (int i = 0; i < itemBlockCount; i++)
		{
			ItemBlock itemBlock = (ItemBlock) mItemTab.getFirstChild().getChildByIndex(i);
			// Every row in the tab is refreshed, not just this one.
			itemBlock.swapButtonVisibility();
		}
		
		// Closes the curtain that equipItem raised.
		mShopLayer.hideEquipCurtain();
	}
}
