/*
 * Builds and runs the shop screen: a full-screen dark curtain, a spinning star with a live credit
 * count, and five header and ItemTab pairs filled with item blocks from the shared items catalog.
 * populateLayer creates every entity once and fills the tabs. It then activates each tab in turn,
 * so weapons ends up active, and attaches the curtain last so it draws above the rest. Header
 * presses switch tabs through the populate methods, which keep mActiveTab and mSelection in step,
 * and onTouch forwards scroll gestures to mActiveTab. showEquipCurtain and hideEquipCurtain fade
 * the curtain group in or out, move and scale the inventory, and flip the scene's touch traversal
 * order.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.ItemBlockCredits;
import com.dalveLio.SaveTheEarth.Layers.GenericLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.text.DecimalFormat;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuartIn;

public class ShopLayer extends GenericLayer {

	/**
	 * Full-screen rectangle that dims the shop while a slot is being chosen; it also parents the
	 * arrow, cancel button and prompt text so they show and hide as a group.
	 */
	private Rectangle				mBlackCurtainSprite;
	private STESprite 				mSelectSlotArrowSprite;

	/**
	 * Built lazily on the first showEquipCurtain call and reused after a reset; index 0 drives the
	 * curtain, 1 the cancel button, 2 its text, 3 the prompt and 4 the arrow.
	 */
	private AlphaModifier[] 		mDisplayBlackCurtainModifiers;
	private AlphaModifier[] 		mHideBlackCurtainModifiers;
	private ParallelEntityModifier	mZoomInInventoryModifier;
	private ParallelEntityModifier	mZoomOutInventoryModifier;
	/**
	 * Becomes true only when the last fade-in modifier finishes and false only when the last
	 * fade-out finishes, so during a fade it still holds the previous state.
	 */
	public boolean					mIsCurtainVisible;
	
	/**
	 * Tab that receives scroll gestures in onTouch; it is null until the first populate call in
	 * populateLayer.
	 */
	private ItemTab					mActiveTab = null;	
	private Inventory 				mInventory;

	private STESprite 	mCreditSprite;
	private Text 		mCreditText;
	
	private STESprite 	mCancelButton;
	private Text 		mCancelText;
	private Text 		mChoseText;

	
	private STESprite 	mBodySprite;
	
	private TiledSprite mWeaponsHeader;
	private STESprite 	mWeaponsIconSprite;

	private TiledSprite mUtilsHeader;	
	private STESprite 	mUtilsIconSprite;

	private TiledSprite mUtilsPassiveHeader;
	private STESprite 	mUtilsPassiveIconSprite;

	private TiledSprite mCostumesHeader;
	private STESprite 	mCostumesIconSprite;
	
	private TiledSprite mCreditsHeader;
	private STESprite 	mCreditsIconSprite;
	
	private ItemTab 	mWeaponsTab;
	private ItemTab 	mUtilsTab;
	private ItemTab 	mUtilsPassiveTab;
	private ItemTab 	mCostumesTab;
	private ItemTab 	mCreditsTab;
	
	/**
	 * Compared in each header's touch handler so a press on the header already selected is
	 * ignored.
	 */
	private HeaderSelection			mSelection;
	
    //---------------------------------------------
    // PUBLIC FUNCTIONS
    //---------------------------------------------
	public ShopLayer(int pCameraWidth, int pCameraHeight, Inventory pInventory, Scene pScene, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector) {
		super(pCameraWidth, pCameraHeight, pScene, pResourceManager, pEngine, pLayerSelector);
		mInventory = pInventory;
		// Clipping is turned off for this layer, so children placed outside its bounds stay
		// visible.
		this.setClippingEnabled(false);
	}
	
	@Override
	protected void populateLayer() {		
		
		mIsCurtainVisible = false;
		VertexBufferObjectManager vbo = mResourceManager.getEngine().getVertexBufferObjectManager();

		// Background rectangle: Used to display a color on screen and to darken the screen on a selection.
		mBlackCurtainSprite = new Rectangle(mCameraWidth*0.5f, mCameraHeight*0.5f, mCameraWidth, mCameraHeight, vbo) {
		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 
		    	// Do not intercept the touch events if we are touching the cancel button or the curtain is hidden.
		    	if (pTouchAreaLocalX >= mCancelButton.getX()-mCancelButton.getWidth()*0.5f
		    	 && pTouchAreaLocalX <= mCancelButton.getX()+mCancelButton.getWidth()*0.5f
		    	 && pTouchAreaLocalY >= mCancelButton.getY()-mCancelButton.getHeight()*0.5f 
		    	 && pTouchAreaLocalY <= mCancelButton.getY()+mCancelButton.getHeight()*0.5f
		    	 || getAlpha() <= 0)
		    	{
		    		return false;
		    	} else {
		    		return true;
		    	}
		    	
		    }
		};		
		mBlackCurtainSprite.setColor(0f, 0f, 0f);
		// Registered before the cancel button and headers, so its place in the traversal order
		// depends on which direction showEquipCurtain or hideEquipCurtain has set.
		mScene.registerTouchArea(mBlackCurtainSprite);
		mBlackCurtainSprite.setAlpha(0f);
		
		// The left arrow pointing at the slot selection.
		mSelectSlotArrowSprite = new STESprite(mCameraWidth*0.5f-80f, mCameraHeight/2-50, false, mResourceManager.mSelectSlotArrowTextureRegion, mResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
		mSelectSlotArrowSprite.setAlpha(0f);
		mBlackCurtainSprite.attachChild(mSelectSlotArrowSprite);

		// Cancel button.
		mCancelButton = new STESprite(mCameraWidth-250, 50f, false, mResourceManager.mCancelButtonTextureRegion, mResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					// The button stays registered while invisible, so the alpha check rejects
					// presses until the fade-in is at least half done.
					if (getAlpha() >= 0.5f) {
						hideEquipCurtain();
						return true;
					}				
				}
				return false;
			}			
		};
		mScene.registerTouchArea(mCancelButton);
		mCancelButton.setAlpha(0f);

		// the cancel text.
		String cancelString = (String)mResourceManager.getActivity().getText(R.string.cancel);
		// Capacity is the string length, so setText could not later grow it; y at half the button
		// height centres it vertically on the button.
		mCancelText = new Text(0, mCancelButton.getHeight()*0.5f, mResourceManager.mFont, cancelString, cancelString.length(), mEngine.getVertexBufferObjectManager());
		mCancelText.setAlpha(0f);
		// Shifting by half its width puts the text's left edge 100 units into the button.
		mCancelText.setX(100f+mCancelText.getWidth()*0.5f);
		mCancelButton.attachChild(mCancelText);	
		
		mBlackCurtainSprite.attachChild(mCancelButton);
		
		// The 'please chose slot' text.
		TextOptions to = new TextOptions(AutoWrap.WORDS, 300);
		mChoseText = new Text(mCameraWidth*0.5f+150, mCameraHeight*0.5f-50, mResourceManager.mFont, mResourceManager.getActivity().getText(R.string.choseSlot), to, mResourceManager.getEngine().getVertexBufferObjectManager());
		mChoseText.setAlpha(0f);
		mBlackCurtainSprite.attachChild(mChoseText);
		
		// Credit Text and icon
		mCreditSprite = new STESprite(mResourceManager.mStarTextureRegion.getWidth(), mCameraHeight-mResourceManager.mStarTextureRegion.getHeight()-10, false, mResourceManager.mStarTextureRegion, mResourceManager)
		{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				// Turns the star by 50 degrees per second whatever the frame rate; one 0.02 s
				// frame adds 1 degree.
				setRotation(getRotation()+50f*pSecondsElapsed);
			}
		};
		this.attachChild(mCreditSprite);
		mCreditSprite.setScale(1.5f);
	
		// Groups thousands, so 1234567 credits show as "1,234,567"; credits are an int, so the
		// fraction part never appears.
		final DecimalFormat formater = new DecimalFormat ("###,###.##");
		// The buffer holds 13 characters, and this text is the only place the credit count is
		// shown and refreshed.
		mCreditText = new Text(0, 0, mResourceManager.mFontBig, formater.format(GameData.getInstance().getCredits()), 13, mEngine.getVertexBufferObjectManager()) {
			private float mUpdateTimer = 0f; 
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				mUpdateTimer += pSecondsElapsed;
								
				// Refreshes at most four times a second. With 0.1 s frames the timer reaches 0.3
				// on the third frame and the text updates; the timer then resets to zero, dropping
				// the 0.05 overshoot.
				if (mUpdateTimer >= 0.25f) {
					int credits = GameData.getInstance().getCredits();					
					if (mCreditText.getText().toString() != String.valueOf(credits)) {
						mCreditText.setText(formater.format(credits));
						// Repositioning is needed because the width changes with the digit count;
						// the text's left edge sits 10 units right of the star's right edge and 5
						// units lower.
						mCreditText.setPosition(mCreditSprite.getX() + mCreditSprite.getWidth()*0.5f + mCreditText.getWidth()*0.5f + 10f, mCreditSprite.getY()-5f);
					}
					mUpdateTimer = 0f;
				}	
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};		
		mCreditText.setPosition(mCreditSprite.getX() + mCreditSprite.getWidth()*0.5f + mCreditText.getWidth()*0.5f + 10f, mCreditSprite.getY()-5f);
		this.attachChild(mCreditText);

		// The tabs (Weapons, utils, ...).
		mWeaponsHeader = new TiledSprite(0, 0,  mResourceManager.mShopHeaderTilesTextureRegion.getWidth()*0.9f, mResourceManager.mShopHeaderTilesTextureRegion.getHeight(), mResourceManager.mShopHeaderTilesTextureRegion, mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && mSelection != HeaderSelection.WEAPONS) {
					populateWeapons();
					return true;
				} else {
					return false;
				}
			}
		};	
		this.attachChild(mWeaponsHeader);
		mScene.registerTouchArea(mWeaponsHeader);
	
		// Every header starts on tile 1, and every icon starts dimmed to 40 percent grey, whatever
		// tab is later made active.
		mWeaponsHeader.setCurrentTileIndex(1);

		mWeaponsIconSprite = new STESprite(mWeaponsHeader.getWidth()*0.5f, mWeaponsHeader.getHeight()-mResourceManager.mShopWeaponsIconTextureRegion.getHeight()*0.5f-2f, false, mResourceManager.mShopWeaponsIconTextureRegion, mResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
		mWeaponsIconSprite.setColor(0.4f, 0.4f, 0.4f);
		mWeaponsHeader.attachChild(mWeaponsIconSprite);				

		mUtilsHeader = new TiledSprite(0, 0,  mResourceManager.mShopHeaderTilesTextureRegion.getWidth()*0.9f, mResourceManager.mShopHeaderTilesTextureRegion.getHeight(), mResourceManager.mShopHeaderTilesTextureRegion, mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && mSelection != HeaderSelection.UTILS) {
					populateUtils();
					return true;
				} else {
					return false;
				}
			}
		};	
		this.attachChild(mUtilsHeader);
		mScene.registerTouchArea(mUtilsHeader);
	
		mUtilsHeader.setCurrentTileIndex(1);

		mUtilsIconSprite = new STESprite(mUtilsHeader.getWidth()*0.5f, mUtilsHeader.getHeight()-mResourceManager.mShopUtilsIconTextureRegion.getHeight()*0.5f-2f, false, mResourceManager.mShopUtilsIconTextureRegion, mResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
		mUtilsIconSprite.setColor(0.4f, 0.4f, 0.4f);
		mUtilsHeader.attachChild(mUtilsIconSprite);
		
		mUtilsPassiveHeader = new TiledSprite(0, 0,  mResourceManager.mShopHeaderTilesTextureRegion.getWidth()*0.9f, mResourceManager.mShopHeaderTilesTextureRegion.getHeight(), mResourceManager.mShopHeaderTilesTextureRegion, mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && mSelection != HeaderSelection.UTILS_PASSIVE) {
					populateUtilsPassive();
					return true;
				} else {
					return false;
				}
			}
		};	
		this.attachChild(mUtilsPassiveHeader);
		mScene.registerTouchArea(mUtilsPassiveHeader);
	
		mUtilsPassiveHeader.setCurrentTileIndex(1);

		mUtilsPassiveIconSprite = new STESprite(mUtilsPassiveHeader.getWidth()*0.5f, mUtilsPassiveHeader.getHeight()-mResourceManager.mShopUtilsPassiveIconTextureRegion.getHeight()*0.5f-5f, false, mResourceManager.mShopUtilsPassiveIconTextureRegion, mResourceManager,PositionColorTextureCoordinatesShaderProgram.getInstance());
		mUtilsPassiveIconSprite.setColor(0.4f, 0.4f, 0.4f);
		mUtilsPassiveHeader.attachChild(mUtilsPassiveIconSprite);
		
		mCostumesHeader = new TiledSprite(0, 0,  mResourceManager.mShopHeaderTilesTextureRegion.getWidth()*0.9f, mResourceManager.mShopHeaderTilesTextureRegion.getHeight(), mResourceManager.mShopHeaderTilesTextureRegion, mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && mSelection != HeaderSelection.COSTUMES) {
					populateCostumes();
					return true;
				} else {
					return false;
				}
			}
		};	
		this.attachChild(mCostumesHeader);
		mScene.registerTouchArea(mCostumesHeader);
	
		mCostumesHeader.setCurrentTileIndex(1);

		mCostumesIconSprite = new STESprite(mCostumesHeader.getWidth()*0.5f, mCostumesHeader.getHeight()-mResourceManager.mShopCostumePassiveIconTextureRegion.getHeight()*0.5f-5f, false, mResourceManager.mShopCostumePassiveIconTextureRegion, mResourceManager,PositionColorTextureCoordinatesShaderProgram.getInstance());
		mCostumesIconSprite.setColor(0.4f, 0.4f, 0.4f);
		mCostumesHeader.attachChild(mCostumesIconSprite);
		
		mCreditsHeader = new TiledSprite(0, 0,  mResourceManager.mShopHeaderTilesTextureRegion.getWidth()*0.9f, mResourceManager.mShopHeaderTilesTextureRegion.getHeight(), mResourceManager.mShopHeaderTilesTextureRegion, mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && mSelection != HeaderSelection.CREDITS) {
					populateCredits();
					return true;
				} else {
					return false;
				}
			}
		};	
		this.attachChild(mCreditsHeader);
		mScene.registerTouchArea(mCreditsHeader);
	
		mCreditsHeader.setCurrentTileIndex(1);

		mCreditsIconSprite = new STESprite(mCreditsHeader.getWidth()*0.5f, mCreditsHeader.getHeight()-mResourceManager.mShopCreditsIconTextureRegion.getHeight()*0.5f-5f, false, mResourceManager.mShopCreditsIconTextureRegion, mResourceManager,PositionColorTextureCoordinatesShaderProgram.getInstance());
		mCreditsIconSprite.setColor(0.4f, 0.4f, 0.4f);
		mCreditsHeader.attachChild(mCreditsIconSprite);
	
		// the shop sprite.
		mBodySprite = new STESprite(mCameraWidth*0.5f, mResourceManager.mShopBodyTextureRegion.getHeight()*0.5f, false, mResourceManager.mShopBodyTextureRegion, mResourceManager);
		this.attachChild(mBodySprite);
	
		// the tabs populated.
		float headerY = mResourceManager.mShopBodyTextureRegion.getHeight()-mResourceManager.mShopHeaderTilesTextureRegion.getHeight()*.5f-3f;
		// Headers are 141 units apart: 120, 261, 402, 543 and 684.
		mWeaponsHeader.setPosition(120f, headerY);
		mUtilsHeader.setPosition(261f, headerY);
		mUtilsPassiveHeader.setPosition(402f, headerY);
		mCostumesHeader.setPosition(543f, headerY);
		mCreditsHeader.setPosition(684f, headerY);

		// Each tab takes its header and the scene.
		mWeaponsTab = new ItemTab(mWeaponsHeader, mScene, mResourceManager);
		mUtilsTab = new ItemTab(mUtilsHeader, mScene, mResourceManager);
		mUtilsPassiveTab = new ItemTab(mUtilsPassiveHeader, mScene, mResourceManager);
		mCostumesTab = new ItemTab(mCostumesHeader, mScene, mResourceManager);
		mCreditsTab = new ItemTab(mCreditsHeader, mScene, mResourceManager);

		this.attachChild(mWeaponsTab);
		this.attachChild(mUtilsTab);
		this.attachChild(mUtilsPassiveTab);
		this.attachChild(mCostumesTab);
		this.attachChild(mCreditsTab);
		
		// Tabs are filled in catalog order, and each block goes below the blocks already in that
		// tab.
		ItemsCatalog itemsCatalog = STEActivity.mItemsCatalog;
		
		// Add items in tabs.
		for (BaseItem item : itemsCatalog.getWeaponsActiveItems())
		{
			addItemBlock(mWeaponsTab, item);
		}
		
		for (BaseItem item : itemsCatalog.getUtilsActiveItems())
		{
			addItemBlock(mUtilsTab, item);
		}
		
		for (BaseItem item : itemsCatalog.getUtilsPassiveItems())
		{
			addItemBlock(mUtilsPassiveTab, item);
		}
		
		for (BaseItem item : itemsCatalog.getCostumeItems())
		{
			addItemBlock(mCostumesTab, item);
		}
		
		// Handle online and not online String.
		if (STEActivity.isOnline() && STEActivity.mBilling.canMakePurchases()
				&& STEActivity.mBilling.isInventoryReady()) {
			for (BaseItem item : itemsCatalog.getCreditsItems()) {
				addItemBlock(mCreditsTab, item);
			}
		} else {
			Text t = new Text(mCreditsTab.getWidth()*0.5f, mCreditsTab.getHeight()*0.5f, mResourceManager.mFont, mResourceManager.getActivity().getText(R.string.online), mResourceManager.getEngine().getVertexBufferObjectManager());
			mCreditsTab.attachChild(t);
		}
		
		// Each populate call makes one tab active and deactivates the other four; the last call
		// wins, so weapons is active and selected when the layer opens.
		populateCredits();
		populateCostumes();
		populateUtilsPassive();
		populateUtils();
		populateWeapons();

		// Delegate to parent after the layer is populated.
		super.populateLayer();
		
		// Attach BlackCurtain on top.
		this.attachChild(mBlackCurtainSprite);
		
		// Front-to-back is the normal shop order; showEquipCurtain switches to back-to-front and
		// hideEquipCurtain switches back.
		mScene.setOnAreaTouchTraversalFrontToBack();
	
		// The flag is saved before the popup is shown, so the tutorial appears once per save data
		// even if the popup is dismissed early.
		if (!GameData.getInstance().isShopTutorialSeen()) {
			GameData.getInstance().setShopTutorialSeen();
			STEActivity.mPopup.show(R.string.shopTutorial);		
		}
	}
	
	/**
	 * Creates the block type that fits the tab and appends it to that tab's container. Credit
	 * items already bought are skipped; items for the other tabs are always added.
	 */
	private void addItemBlock(ItemTab tab, BaseItem pItem)
	{
		if ((tab != mCreditsTab) 
				|| (tab == mCreditsTab && !GameData.getInstance().isItemPurchased(pItem.getItemId()))) {
			float x = tab.getWidth()*0.5f;
			// Blocks stack downward from 34.5 below the tab top: with two blocks already present,
			// the third sits at height - 34.5 - 2*HEIGHT.
			float y = tab.getHeight()-34.5f - tab.getItemsContainer().getChildCount() * ItemBlock.HEIGHT;
			ItemBlock itemBlock;
		
		// The tab decides the block class: passive, credits, costume, or plain ItemBlock for
		// weapons and active utils.
		if (tab == mUtilsPassiveTab)
		{
			itemBlock = new ItemBlockPassive(x, y, pItem, tab, this, mInventory, mResourceManager);
		} else if (tab == mCreditsTab)
		{
			itemBlock = new ItemBlockCredits(x, y, pItem, tab, this, mInventory, mResourceManager);
		} else if (tab == mCostumesTab)
		{
			itemBlock = new ItemBlockCostume(x, y, pItem, tab, this, mInventory, mResourceManager);
		} else {
			itemBlock = new ItemBlock(x, y, pItem, tab, this, mInventory, mResourceManager);
		}
		tab.addItemBlock(itemBlock);
		}
	}
	
	/**
	 * This method and the four below it only switch tabs; they build no items, despite their
	 * names. Each sets exactly one tab active and records it for onTouch and the header handlers.
	 */
	private void populateWeapons()
	{
		mWeaponsTab.setActive(true);
		mUtilsTab.setActive(false);
		mUtilsPassiveTab.setActive(false);
		mCostumesTab.setActive(false);
		mCreditsTab.setActive(false);	
		
		mActiveTab = mWeaponsTab;
		mSelection = HeaderSelection.WEAPONS;
	}

	private void populateUtils()
	{
		mWeaponsTab.setActive(false);
		mUtilsTab.setActive(true);
		mUtilsPassiveTab.setActive(false);
		mCostumesTab.setActive(false);
		mCreditsTab.setActive(false);		
		
		mActiveTab = mUtilsTab;
		mSelection = HeaderSelection.UTILS;
	}
	
	private void populateUtilsPassive()
	{
		mWeaponsTab.setActive(false);
		mUtilsTab.setActive(false);
		mUtilsPassiveTab.setActive(true);
		mCostumesTab.setActive(false);
		mCreditsTab.setActive(false);		
		
		mActiveTab = mUtilsPassiveTab;
		mSelection = HeaderSelection.UTILS_PASSIVE;
	}

	private void populateCostumes()
	{
		mWeaponsTab.setActive(false);
		mUtilsTab.setActive(false);
		mUtilsPassiveTab.setActive(false);
		mCostumesTab.setActive(true);
		mCreditsTab.setActive(false);
		
		mActiveTab = mCostumesTab;
		mSelection = HeaderSelection.COSTUMES;
	}

	private void populateCredits()
	{
		mWeaponsTab.setActive(false);
		mUtilsTab.setActive(false);
		mUtilsPassiveTab.setActive(false);
		mCostumesTab.setActive(false);
		mCreditsTab.setActive(true);		
		
		mActiveTab = mCreditsTab;
		mSelection = HeaderSelection.CREDITS;
	}


	@Override
	public void onLoadLayer() {

	}

	@Override
	public void onUnloadLayer() {
		// Deactivates every tab when the layer unloads; mActiveTab and mSelection keep their last
		// values.
		mWeaponsTab.setActive(false);
		mUtilsTab.setActive(false);
		mUtilsPassiveTab.setActive(false);
		mCostumesTab.setActive(false);
		mCreditsTab.setActive(false);		
	}

	@Override
	public void onTransitionInStarted() {
		// Turns on the scene background, hides the banner ad and starts menu music when the shop
		// begins to appear.
		mScene.setBackgroundEnabled(true);
		STEActivity.mAdmobManager.hide();
		mResourceManager.getSoundManager().playMusic(SoundManager.MENU_MUSIC);
	}

	@Override
	public void onTransitionInFinished() {
		// The inventory is shown only once the transition has finished.
		mInventory.show(1f);
	}

	@Override
	public void onTransitionOutStarted() {
		// The inventory is hidden and back-to-front order is restored before leaving, because this
		// layer sets front-to-back on the shared scene.
		mInventory.hide(true);
		mScene.setOnAreaTouchTraversalBackToFront();
	}

	@Override
	public void onTransitionOutFinished() {
		
	}

	@Override
	public void onTouch(TouchEvent pSceneTouchEvent, float pTouchX, float pTouchY) {
		// Forward the touch event to the active tab for scrolling.
		if (mActiveTab != null) {
			// Only a press inside the active tab starts a scroll. Move and up events are forwarded
			// wherever they land, so a drag that leaves the tab keeps scrolling and still ends it.
			if (pSceneTouchEvent.isActionDown() && mActiveTab.contains(pTouchX, pTouchY)) {
				mActiveTab.startScroll(pSceneTouchEvent);
			} else if (pSceneTouchEvent.isActionMove()){
				mActiveTab.scroll(pSceneTouchEvent);						
			} else if (pSceneTouchEvent.isActionUp()){
				mActiveTab.endScroll(pSceneTouchEvent);
			}
		}		
	}

	/**
	 * Fades the curtain to 0.7 alpha and its children to full alpha over 0.3 s. At the same time
	 * it moves the inventory and scales it from 1 to 1.5, for choosing the slot for an item.
	 */
	public void showEquipCurtain()
	{
		if (mDisplayBlackCurtainModifiers == null)
		{
			mDisplayBlackCurtainModifiers = new AlphaModifier[]
			{
				new AlphaModifier(0.3f, 0f, 0.7f),
				new AlphaModifier(0.3f, 0f, 1f), 
				new AlphaModifier(0.3f, 0f, 1f), 
				new AlphaModifier(0.3f, 0f, 1f),
				new AlphaModifier(0.3f, 0f, 1f, new IEntityModifier.IEntityModifierListener() {			
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						mIsCurtainVisible = true;
					}
				})
			};
		}
		
		if (mZoomInInventoryModifier == null)
		{
			// Start coordinates are read from the inventory when the modifier is first built, and
			// every later reset replays that same path. It ends at x 400 and y = 480 - half the
			// inventory height - 100.
			mZoomInInventoryModifier = new ParallelEntityModifier(
					new MoveModifier(0.3f, mInventory.getX(), mInventory.getY(), 400f, 480f-mInventory.getHeight()*0.5f-100f),
					new ScaleModifier(0.3f, 1f, 1.5f, EaseQuartIn.getInstance()));
		}
		
		// 5 matches the array length; resetting lets finished modifiers run again when registered
		// once more.
		for (int i = 0; i < 5; ++i)
		{
			mDisplayBlackCurtainModifiers[i].reset();
		}
		mZoomInInventoryModifier.reset();
		
		mBlackCurtainSprite.registerEntityModifier(mDisplayBlackCurtainModifiers[0]);
		mCancelButton.registerEntityModifier(mDisplayBlackCurtainModifiers[1]);
		mCancelText.registerEntityModifier(mDisplayBlackCurtainModifiers[2]);
		mChoseText.registerEntityModifier(mDisplayBlackCurtainModifiers[3]);
		mSelectSlotArrowSprite.registerEntityModifier(mDisplayBlackCurtainModifiers[4]);
		mInventory.registerEntityModifier(mZoomInInventoryModifier);
		
		// Back-to-front lets the curtain, registered before the cancel button and headers, take
		// touches first while it is up.
		mScene.setOnAreaTouchTraversalBackToFront();
	}
	
	/**
	 * Reverses showEquipCurtain: it fades the group to zero over 0.3 s and returns the inventory
	 * to scale 1. It also clears any pending item to equip.
	 */
	public void hideEquipCurtain()
	{
		if (mHideBlackCurtainModifiers == null)
		{
			mHideBlackCurtainModifiers = new AlphaModifier[]
			{
				new AlphaModifier(0.3f, 0.7f, 0f),
				new AlphaModifier(0.3f, 1f, 0f), 
				new AlphaModifier(0.3f, 1f, 0f), 
				new AlphaModifier(0.3f, 1f, 0f),
				new AlphaModifier(0.3f, 1f, 0f, new IEntityModifier.IEntityModifierListener() {			
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						mIsCurtainVisible = false;
					}
				})
			};
		}
		
		if (mZoomOutInventoryModifier == null)
		{
			// Moves the inventory to x = 800 - half its width and y = 480 - half its height. The
			// start point is fixed the first time this modifier is built.
			mZoomOutInventoryModifier = new ParallelEntityModifier(
					new MoveModifier(0.3f, mInventory.getX(), mInventory.getY(), 800f-mInventory.getWidth()*0.5f, 480f-mInventory.getHeight()*0.5f),
					new ScaleModifier(0.3f, 1.5f, 1f, EaseQuartIn.getInstance()));
		}
		
		for (int i = 0; i < 5; ++i)
		{
			mHideBlackCurtainModifiers[i].reset();
		}
		mZoomOutInventoryModifier.reset();
		
		mBlackCurtainSprite.registerEntityModifier(mHideBlackCurtainModifiers[0]);
		mCancelButton.registerEntityModifier(mHideBlackCurtainModifiers[1]);
		mCancelText.registerEntityModifier(mHideBlackCurtainModifiers[2]);
		mChoseText.registerEntityModifier(mHideBlackCurtainModifiers[3]);
		mSelectSlotArrowSprite.registerEntityModifier(mHideBlackCurtainModifiers[4]);
		mInventory.registerEntityModifier(mZoomOutInventoryModifier);
		mInventory.setItemToEquip(null, null);
		
		// Front-to-back again, so the headers and item blocks registered after the curtain are
		// tried first.
		mScene.setOnAreaTouchTraversalFrontToBack();
	}
	
	/**
	 * One value per header; the current one is kept in mSelection.
	 */
	private enum HeaderSelection
	{
		WEAPONS,
		UTILS,
		UTILS_PASSIVE,
		COSTUMES,
		CREDITS
	}

}
