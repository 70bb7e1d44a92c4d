/*
 * Shows a row of five item slots as a scene entity and routes slot input either to using an item
 * in a game layer or to choosing a slot in the shop. buildInventory must run first: it creates the
 * slots, registers them as touch areas and fills mItems with nulls, so that mItems and mSlots
 * share indices. A slot touch calls selectSlot, which in a world layer spends power-bar charges to
 * activate that slot's item. In the shop it records the slot index, which addItem, loadSlot and
 * getSelectedSlot then use. The show and hide methods slide the whole row in and out, and the Moga
 * methods move a pulsing highlight and fire the highlighted slot.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.ItemBlock;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.PowerBar;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.Missions.Types.MissionType;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.pool.RunnablePoolItem;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;

public class Inventory extends Entity{

	/* Constants */
	private static final int PADDING=5;
	/**
	 * Sets how many slots exist, sizes both lists and sets the row width; with a slot icon w wide
	 * the row is 5w + 6*5 = 5w + 30 wide.
	 */
	private static final int SLOT_COUNT=5;
	
	/* Instances */
	private PowerBar mPowerBar;

	/**
	 * Stops buildInventory from creating and registering the slots a second time.
	 */
	private boolean mBuilt=false;
	private ItemBlock mItemBlock;
	/**
	 * Item offered by the shop; each action-down on a slot tries to add it to the touched slot
	 * while it is non-null.
	 */
	private BaseItem mItemToEquip;
	private ArrayList<Slot> mSlots=new ArrayList<Slot>(SLOT_COUNT);
	/**
	 * Holds one entry per slot at the same index as mSlots, with null for an empty slot;
	 * buildInventory fills it with nulls so that set(index) works.
	 */
	private ArrayList<BaseItem> mItems=new ArrayList<BaseItem>(SLOT_COUNT);
	/**
	 * -1 means no slot is chosen; a shop touch or loadSlot sets it, addItem reads it, and
	 * getSelectedSlot clears it.
	 */
	private int mCurrentlySelectedSlot=-1;
	private final Engine mEngine;
	private final Scene mScene;
	private final LayerSelector mLayerSelector;
	private final ResourceManager mResourceManager;
	private final MissionManager mMissionManager;
	/**
	 * Highlight sprite for the Moga controller, created only once a controller is connected;
	 * mMogaSelectedSlot is the index it sits on.
	 */
	private STESprite mMogaSelectedSloteRectangle;
	private int mMogaSelectedSlot;
	
	/**
	 * Slide modifiers are built on first use and afterwards reused through reset.
	 */
	private MoveXModifier mMoveOutXModifier;
	private MoveXModifier mMoveInXModifier;
	private MoveYModifier mMoveOutYModifier;
	private MoveYModifier mMoveInYModifier;
	

	/**
	 * Clears the old icon from a slot when it gets a new item; it reads mCurrentlySelectedSlot
	 * when it runs on the update thread, not when it is posted.
	 */
	private final RunnablePoolItem mDetachPreviousIcon=new RunnablePoolItem() {
		
		@Override
		public void run() {
			// Guards the -1 "no selection" value before indexing mSlots.
			if(mCurrentlySelectedSlot>=0)
				if(mSlots.get(mCurrentlySelectedSlot)!=null)
				{
					mSlots.get(mCurrentlySelectedSlot).getFirstChild().dispose();
					mSlots.get(mCurrentlySelectedSlot).getFirstChild().detachChildren();									
				}
		}	
	};
	
	/**
	 * Only stores the collaborators; no slots exist until buildInventory is called.
	 */
	public Inventory(ResourceManager pResourceManager, MissionManager pMissionManager, LayerSelector pLayerSelector,Scene pScene, Engine pEngine) {
		this.mEngine=pEngine;
		this.mScene=pScene;
		this.mLayerSelector=pLayerSelector;
		this.mResourceManager=pResourceManager;
		this.mMissionManager=pMissionManager;
		
	}
	
	/**
	 * Sets the power bar whose charges pay for the items
	 * @param pPowerBar
	 */
	public void setPowerBar(PowerBar pPowerBar){
		this.mPowerBar=pPowerBar;
	}

	/**
	 * In order to add Items to the correct slots
	 * @param pBaseItem the item
	 * @param pItemBlock the item block notified once the item is added
	 */
	public void setItemToEquip(BaseItem pBaseItem, ItemBlock pItemBlock){
		this.mItemToEquip=pBaseItem;
		this.mItemBlock=pItemBlock;
	}
	
	/**
	 * 
	 * @return -1 if no slot is selected, else the index of tha slot
	 */
	public int getSelectedSlot(){
		// Reading the selection also clears it, so a second call returns -1 until another shop
		// touch.
		int id=this.mCurrentlySelectedSlot;
		this.mCurrentlySelectedSlot=-1;
		return id;
	}
	
	/** @return the selected items in the inventory */
	public ArrayList<BaseItem> getItems(){
		// Returns the live list including its null entries, not a copy.
		return mItems;
	}
	
	/**
	 * Builds the slots once, but checks the Moga branch on every call, so a controller connected
	 * later still gets its highlight.
	 */
	public void buildInventory(){
		
		if(this.mBuilt==false){
			ExtendedTextureRegion emptySlotRegion=this.mResourceManager.mItemEmptySlotIconTextureRegion;
			// The width leaves PADDING before, between and after the slots; the height leaves
			// PADDING above and below.
			this.setWidth(emptySlotRegion.getWidth()*SLOT_COUNT+(SLOT_COUNT+1)*PADDING);
			this.setHeight(emptySlotRegion.getHeight()+PADDING*2);

			for(int i=0;i<SLOT_COUNT;i++){
				if(i==0)
				{
					// The first slot's center sits PADDING plus half an icon from the left edge,
					// centered vertically.
					final Slot slot=new Slot(PADDING+emptySlotRegion.getWidth()*0.5f, this.getHeight()*0.5f,this.mResourceManager){

						@Override
						public boolean onAreaTouched(
								TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
							// Reacts only to action-down; the return value consumes the touch
							// everywhere except the shop layer.
							if(pSceneTouchEvent.isActionDown()){
								Inventory.this.selectSlot(this.getTag());

								if(Inventory.this.mItemToEquip!=null){
									//there is something in the hand, lets load it!
									Inventory.this.addItem(Inventory.this.mItemToEquip);
								}
							}
							return Inventory.this.mLayerSelector.getCurrentLayerFlag()!=LayerConstants.FLAG_SHOP;
						}
					};
					// The tag carries the slot index that selectSlot receives from the touch
					// handler.
					slot.setTag(i);
					this.mScene.registerTouchArea(slot);
					this.attachChild(slot);
					mSlots.add(slot);
							
				}
				else{
					// Each later slot is placed one icon width plus PADDING right of the previous
					// center, so neighbours are PADDING apart.
					Slot previousSlot=mSlots.get(i-1);
					final Slot slot=new Slot(previousSlot.getX() + emptySlotRegion.getWidth()+PADDING, this.getHeight()*0.5f,this.mResourceManager){

						@Override
						public boolean onAreaTouched(
								TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
							if(pSceneTouchEvent.isActionDown()){
								Inventory.this.selectSlot(this.getTag());
								if(Inventory.this.mItemToEquip!=null){
									//there is something in the hand, lets load it!
									Inventory.this.addItem(Inventory.this.mItemToEquip);
								}
							}
							return Inventory.this.mLayerSelector.getCurrentLayerFlag()!=LayerConstants.FLAG_SHOP;
						}
					};
					slot.setTag(i);
					this.mScene.registerTouchArea(slot);
					this.attachChild(slot);
					mSlots.add(slot);
				}
				// Adds an empty entry so that mItems keeps the same length as mSlots.
				mItems.add(null);
			}
			
			// Uses the same x that the slide in show ends at when the scale is 1.
			this.setPosition(800f-this.getWidth()*0.5f, 480f-this.getHeight()*0.5f);
			this.mBuilt=true;
		}
		
		
		//MOGA
		if(STEActivity.mMogaController.isConnected() && this.mMogaSelectedSloteRectangle==null){
			// The highlight starts on slot 0 and loops a 0.3 s grow to 1.2 and a 0.3 s shrink
			// back.
			this.mMogaSelectedSlot=0;
			this.mMogaSelectedSloteRectangle=new STESprite(mSlots.get(0).getX(), mSlots.get(0).getY(), false, this.mResourceManager.mWeaponSelectedTextureRegion,mResourceManager);
			this.attachChild(this.mMogaSelectedSloteRectangle);
			this.mMogaSelectedSloteRectangle.registerEntityModifier(
					new LoopEntityModifier(
							new SequenceEntityModifier(
									new ScaleModifier(0.3f, 1f, 1.2f),
									new ScaleModifier(0.3f, 1.2f, 1f))));
		}
	}
	
	/**
	 * Dims each filled slot whose item costs more than the current charges and shows the rest at
	 * full alpha; pReset makes every filled slot full. For example, with 3 charges a cost-4 item
	 * goes to 0.5 and a cost-3 item to 1. Empty slots are left alone, and i tracks the index
	 * because the loop is a for-each.
	 */
	public void notifyChargeModification(boolean pReset){
		int i=0;
		for(BaseItem item : mItems){
			if(item!=null){
				if(pReset){
					this.mSlots.get(i).setAlpha(1f);
				}else{
					if(item!=null && item.getChargeCost()<=mPowerBar.getCharges()){
						this.mSlots.get(i).setAlpha(1f);				
					}else{
						if(item!=null && item.getChargeCost()>mPowerBar.getCharges()){
							this.mSlots.get(i).setAlpha(0.5f);
						}
					}
				}
			}
			i++;
		}
	}
	
	/**
	 * Launches the item of a slot in game, or selects the slot while equipping
	 * @param pSlot item's idex
	 */
	private void selectSlot(int pSlot){
		// Layer flags from FLAG_WORLD_ONE upward count as gameplay; in the shop the touch only
		// records which slot was chosen.
		int currentLayer = this.mLayerSelector.getCurrentLayerFlag();
		if(currentLayer>=LayerConstants.FLAG_WORLD_ONE){

			BaseItem item=mItems.get(pSlot);
			// Fires only if the slot has an item, enough charges, and the item is neither active
			// nor cooling down; with 5 charges and cost 3, 2 remain.
			if(item!=null && mPowerBar.getCharges()>=item.getChargeCost() && !item.mActivated && !item.mIsCooldownActive){
				mPowerBar.decrementChargesBy(item.getChargeCost());
				item.setActivated(true);
				
				//unique items
				for(int j=mMissionManager.getCurrentMissions().size()-1; j>=0;j--){
					BaseMission currentMission= mMissionManager.getCurrentMissions().get(j);
					if(currentMission.getType()==MissionType.UNIQUE)
						currentMission.checkMissionStatus(1, item.getItemId());
				}
				this.mSlots.get(pSlot).selected();
			}
		}else if (currentLayer==LayerConstants.FLAG_SHOP){
			this.mCurrentlySelectedSlot=pSlot;
		}
	}
	
	/**
	 * In order to load an item on start
	 * @param pItemSlot
	 */
	public void loadSlot(int pItemSlot, int pItemId){
		// Chooses the slot before addItem because addItem places items into
		// mCurrentlySelectedSlot; an id of -1 adds nothing but leaves that slot chosen.
		mCurrentlySelectedSlot=pItemSlot;
		if(pItemId>-1){
			// Searches weapons before utilities and stops at the first matching id; an unknown id
			// adds nothing.
			for(BaseItem item : STEActivity.mItemsCatalog.getWeaponsActiveItems()){
				if(item.getItemId()==pItemId){
					this.addItem(item);
					return;
				}
			}
			for(BaseItem item : STEActivity.mItemsCatalog.getUtilsActiveItems()){
				if(item.getItemId()==pItemId){
					this.addItem(item);
					return;
				}
			}
		}
	}

	/**
	 * 
	 * @param pBaseItem
	 * @return true if item not already selected
	 */
	public boolean addItem(BaseItem pBaseItem){
		// Without a chosen slot nothing is added; an id already present in any slot, the target
		// slot included, is rejected with false.
		if(mCurrentlySelectedSlot!=-1){
			boolean isNewItem=true;
			for(BaseItem item: mItems){
				if(item!=null && pBaseItem!=null){
					if(item.getItemId()==pBaseItem.getItemId()){
						isNewItem=false;
						break;
					}
				}
			}

			if(isNewItem){
				Slot slot=mSlots.get(mCurrentlySelectedSlot);
				// The old icon is removed on the update thread, and the pool item is recycled
				// unless it already is.
				mEngine.runOnUpdateThread(this.mDetachPreviousIcon);
				if(!this.mDetachPreviousIcon.isRecycled()){
					this.mDetachPreviousIcon.recycle();
				}
				// The slot view, the mItems entry at the same index and the shop's item block are
				// all updated together.
				slot.setBaseItem(pBaseItem);
				mItems.set(mCurrentlySelectedSlot, pBaseItem);
				if(mItemBlock!=null){
					mItemBlock.notifyItemBlock();
				}
			}
			return isNewItem;
		}
		else
			return false;
	}
	
	/**
	 * Updates only the items that report themselves active, walking from the last slot to the
	 * first.
	 */
	public void onUpdateItems(final float pSecondsElapsed){
		for(int j=mItems.size()-1;j>=0;j--){
			BaseItem currentItem=mItems.get(j);
			if(currentItem!=null && currentItem.isActive()){
				currentItem.onUpdate(pSecondsElapsed);
			}
		}
	}
	
	/**
	 * Passes the game speed factor on to every slot.
	 */
	public void setGameUpdateFactor(float pGameUpdateFactor){
		for(int i=0;i<mSlots.size();i++){
			mSlots.get(i).setGameUpdateFactor(pGameUpdateFactor);
		}
	}
	
	
	///////////////////ANIMATION
	
	public void show(final float pScale){
		// Slides in from just off the right edge, using the scaled half width; when it starts, y
		// is set to half the height above 480 at scale 1, or 0.375 of it otherwise (height 60: 450
		// or 457.5).
		this.setScale(pScale);
		if(this.mMoveInXModifier==null)
		{
			IEntityModifier.IEntityModifierListener eml=new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
					if(pItem.getScaleX()==1f)
						Inventory.this.setY(480f-pItem.getHeight()*0.5f);
					else
						Inventory.this.setY(480f-pItem.getHeight()*0.375f);
					pItem.setVisible(true);
				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
				}
			};
			this.mMoveInXModifier=new MoveXModifier(0.5f, 800f+pScale*this.getWidth()*0.5f, 800f-pScale*this.getWidth()*0.5f,eml,EaseBackIn.getInstance());
		
		}
		else{
			this.mMoveInXModifier.reset(0.5f, 800f+pScale*this.getWidth()*0.5f, 800f-pScale*this.getWidth()*0.5f);
		}
		// Clears any running slide first so two moves never act on the entity at once.
		this.clearEntityModifiers();
		this.registerEntityModifier(mMoveInXModifier);
	}
	
	public void showInGame(){
		// Starts centered at x 400 below y 0, then slides up to half the height plus 5 (height 60:
		// from -30 to 35).
		this.setPosition(400f, -this.getHeight()*0.5f);
		if(this.mMoveInYModifier==null)
		{
			IEntityModifier.IEntityModifierListener eml=new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
					Inventory.this.setY(480f-Inventory.this.getHeight()*0.5f);
					pItem.setVisible(true);
				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
				}
			};
			this.mMoveInYModifier=new MoveYModifier(0.5f,-this.getHeight()*0.5f,this.getHeight()*0.5f+5f, eml, EaseBackIn.getInstance());
		
		}
		else{
			this.mMoveInYModifier.reset(0.5f,-this.getHeight()*0.5f,this.getHeight()*0.5f+5f);
		}
		this.clearEntityModifiers();
		this.registerEntityModifier(mMoveInYModifier);
	}
	
	/**
	 * Slides off to the right using the unscaled width, then restores scale 1 and hides the row;
	 * at game over it also restores slot alpha and resets activated items.
	 */
	public void hide(boolean pIsGameOver){
		if(this.mMoveOutXModifier==null)
		{
			IEntityModifier.IEntityModifierListener eml=new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {		
				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setScale(1f);
					pItem.setVisible(false);
				}
			};
			this.mMoveOutXModifier=new MoveXModifier(0.5f, 800f-this.getWidth()*0.5f,800f+this.getWidth()*0.5f,eml,EaseBackIn.getInstance());
		
		}
		else{
			this.mMoveOutXModifier.reset(0.5f, 800f-this.getWidth()*0.5f,800f+this.getWidth()*0.5f);
		}
		this.clearEntityModifiers();
		this.registerEntityModifier(mMoveOutXModifier);
		if(pIsGameOver){
			this.notifyChargeModification(true);
			for(BaseItem item : mItems){
				if(item!=null){
					if(item.mActivated){
						item.reset();
					}
				}
			}
		}
	}

	/**
	 * Vertical twin of hide: slides from half the height plus 5 back to below y 0, with the same
	 * finish and game-over handling.
	 */
	public void hideInGame(boolean pIsGameOver){
		if(this.mMoveOutYModifier==null)
		{
			IEntityModifier.IEntityModifierListener eml=new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {		
				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setScale(1f);
					pItem.setVisible(false);
				}
			};
			this.mMoveOutYModifier=new MoveYModifier(0.5f, this.getHeight()*0.5f+5f,-this.getHeight()*0.5f,eml,EaseBackIn.getInstance());
		
		}
		else{
			this.mMoveOutYModifier.reset(0.5f, this.getHeight()*0.5f+5f,-this.getHeight()*0.5f);
		}
		this.clearEntityModifiers();
		this.registerEntityModifier(mMoveOutYModifier);
		if(pIsGameOver){
			this.notifyChargeModification(true);
			for(BaseItem item : mItems){
				if(item!=null){
					if(item.mActivated){
						item.reset();
					}
				}
			}
		}
	}
	
	/**
	 * Restarts each slot and dims it to 0.5 until a charge update raises it again.
	 */
	public void restart(){
		for(Slot s:this.mSlots){
			s.restart();
			s.setAlpha(0.5f);
		}
		
	}
	
	///////////////////MOGA

	public void selectNextSlot(){
		this.buildInventory();	// the controller may have connected after the inventory was built
		// Wraps forward, so from slot 4 of 5 the highlight goes to slot 0.
		this.mMogaSelectedSlot=mod(this.mMogaSelectedSlot+1,this.mSlots.size());
		this.moveMogaSlotToCurrentSelected();
	}
	
	public void selectPreviousSlot(){
		this.buildInventory();
		// Wraps backward, so from slot 0, mod(-1, 5) gives 4.
		this.mMogaSelectedSlot=mod(this.mMogaSelectedSlot-1,this.mSlots.size());
		this.moveMogaSlotToCurrentSelected();
	}
	
	private void moveMogaSlotToCurrentSelected(){
		// Moves only x, in 0.1 s, because all slots share the same y.
		this.mMogaSelectedSloteRectangle.registerEntityModifier(new MoveXModifier(0.1f, this.mMogaSelectedSloteRectangle.getX(), this.mSlots.get(this.mMogaSelectedSlot).getX()));
	}
	
	public void launchSelectedWeapopn(){
		// Takes the same path as a touch, so in the shop it chooses the slot instead of firing it.
		this.selectSlot(mMogaSelectedSlot);
	}
	
	public int mod(int m,int n){
		 // Java's % keeps the sign of m, so -1 % 5 is -1 and adding n gives 4; n of 0 throws
		 // ArithmeticException.
		 int r = m % n;
		 return (r < 0) ? r + n : r;
	}
	
}
