/*
 * Clipped, scrollable panel that lists the item blocks of one shop tab inside an inner container.
 * Touch handling must call startScroll on down, scroll on each move and endScroll on release. The
 * container follows the finger, then snaps back to between 0 and calculateScrollMaxY. That limit
 * comes from mContainerHeight, the sum of the attached children's heights. setActive shows or
 * hides the whole tab along with its touch areas, and showDescription opens a text panel under one
 * block, moving later blocks along.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.clip.ClipEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class ItemTab extends ClipEntity{


	private static final float DEFAULT_Y = 149.5f;
	private static final float DEFAULT_X = 402f;
	private static final int HEIGHT = 238;
	private static final int WIDTH = 714;
	/**
	 * A drag must move more than 5 from the touch-down Y before the list moves, so slight jitter
	 * during a tap stays a tap.
	 */
	private static final int SCROLL_TRESHOLD = 5;

	private boolean mHeaderActive=false; //active is highlighted, otherwise is not;

	private Vector<ItemBlock> mItems;
	private final TiledSprite mHeader;
	private final Entity mIcon;

	public boolean isActive(){
		return this.mHeaderActive;
	}

	public ItemTab(TiledSprite pHeader,Scene pScene,ResourceManager pResourceManager){
		mItems = new Vector<ItemBlock>(10,1);
		mScene = pScene;
		mHeader = pHeader;
		mResourceManager = pResourceManager;
		// The header's first child is taken as the icon that the color modifiers tint.
		mIcon = (Entity)pHeader.getChildByIndex(0);
		this.setSize(WIDTH, HEIGHT);
		this.setPosition(DEFAULT_X,DEFAULT_Y);

		mItemsContainer = new Entity();
		mItemsContainer.setPosition(0,0);
		attachChild(mItemsContainer);

		pScene.registerTouchArea(this);
	}


	/**
	 * Every child's height is added to mContainerHeight and never taken away.
	 */
	private void attachItemChild(IEntity pChild){
		mItemsContainer.attachChild(pChild);
		mContainerHeight+=pChild.getHeight();
	}

	public void setItemsPosition(float pX,float pY){
		mItemsContainer.setPosition(pX, pY);
	}

	public IEntity getItemsContainer(){
		return mItemsContainer;
	}

	public void addItemBlock(ItemBlock pItem){
		this.mItems.add(pItem);
		attachItemChild(pItem);
	}

	public Vector<ItemBlock> getItems(){
		return mItems;
	}



	public void setActive(boolean pValue){
		// Acts only on a change; mHeaderActive is updated before enableTouchAreas runs, which
		// reads it.
		if(this.mHeaderActive!=pValue){
			mHeaderActive=pValue;

			if(mHeaderActive){
				this.setVisible(true);
				this.setIgnoreUpdate(false);
				mHeader.setCurrentTileIndex(0);
				// Clearing first stops an unfinished darken from running against the brighten.
				mIcon.clearEntityModifiers();
				mIcon.registerEntityModifier(mBrightenModifier);
				enableTouchAreas(true,this);
			}
			else{
				this.setVisible(false);
				this.setIgnoreUpdate(true);
				mHeader.setCurrentTileIndex(1);
				mIcon.clearEntityModifiers();
				mIcon.registerEntityModifier(mDarkenModifier);
				enableTouchAreas(false,this);
			}
		}
	}

	/* DESCRIPTION METHODS */

	private void createDescriptionBg(){
		// Built on the first showDescription and added through attachItemChild, so
		// mContainerHeight grows by 55 once for the panel, even while it is hidden. The text
		// buffer holds up to 500 characters and wraps at 690.
		mDescriptionBg = new Rectangle(0,0,WIDTH,DESCRIPTION_HEIGHT,mResourceManager.getEngine().getVertexBufferObjectManager());
		mDescriptionBg.setColor(0,0,0);
		attachItemChild(mDescriptionBg);
		mDescriptionBg.setVisible(false);

		TextOptions textOptions = new TextOptions();
		textOptions.setAutoWrap(AutoWrap.WORDS);
		textOptions.setAutoWrapWidth(690);
		mDescriptionText = new Text(357, 27.5f, mResourceManager.mFont, "Hola hola", 500, textOptions, mResourceManager.getEngine().getVertexBufferObjectManager());
		mDescriptionText.setColor(1,1,1);
		mDescriptionText.setScale(0.8f);

		mDescriptionBg.attachChild(mDescriptionText);
		mIsDescriptionCreated=true;
	}

	public boolean isDescriptionCreated(){
		return mIsDescriptionCreated;
	}

	/**
	 * Toggles the panel. If it is hidden, it shows under pItemBlock; if it is shown for the same
	 * block, it hides. If it is shown for another block, it hides and then reopens there.
	 */
	public void showDescription(ItemBlock pItemBlock){
		if(mDescriptionBg==null) createDescriptionBg();

		if(!mDescriptionBg.isVisible()){
			makeDescriptionVisible(pItemBlock);
		}
		else {
			makeDescriptionInvisible();
			if(pItemBlock!=mDescriptionItem){
				makeDescriptionVisible(pItemBlock);
			}

		}

	}
	/**
	 * Children are walked in attach order, and every one after the target gets its y reduced by
	 * 55. The panel's y is the target's y minus 61, so a block at y 100 gives 39. The panel is
	 * itself a child and may shift in the loop, but the setPosition after the loop wins.
	 */
	private void makeDescriptionVisible(ItemBlock pItemBlock){
		float y = 0;
		boolean foundOne=false;
		for(int i=0;i<mItemsContainer.getChildCount();i++){
			IEntity entity = mItemsContainer.getChildByIndex(i);
			if(foundOne)
				entity.setY(entity.getY()-DESCRIPTION_HEIGHT);
			if(entity==pItemBlock){
				y=entity.getY()-DESCRIPTION_HEIGHT-6;
				foundOne=true;
			}
		}
		mDescriptionBg.setPosition(357, y);
		mDescriptionBg.setVisible(true);
		mDescriptionText.setText(pItemBlock.getDescription());
		// Setting x to half the text width lines the text's left edge up with the panel's left
		// edge.
		mDescriptionText.setPosition(mDescriptionText.getWidth()*0.5f, mDescriptionText.getY());
		mDescriptionItem=pItemBlock;
	}
	/**
	 * Undoes the shift for the blocks after mDescriptionItem; autoScroll then pulls the list back
	 * into range, since it got shorter.
	 */
	private void makeDescriptionInvisible(){
		boolean foundItem = false;
		for(int i=0;i<mItemsContainer.getChildCount();i++){
			IEntity entity = mItemsContainer.getChildByIndex(i);
			if(foundItem)
				entity.setY(entity.getY()+ DESCRIPTION_HEIGHT);
			if(entity==mDescriptionItem){
				foundItem=true;
			}
		}
		mDescriptionBg.setVisible(false);
		autoScroll();
	}
	/* SCROLL TOUCH METHODS*/

	public void startScroll(TouchEvent pSceneTouchEvent){
		// Reset on every call; scrolling starts only on a down on the active tab whose content is
		// taller than 238, recording the finger and container Y.
		mCanScroll = false;
		if(mContainerHeight>HEIGHT && pSceneTouchEvent.isActionDown() && this.isActive()){
			mScrollInitialY=pSceneTouchEvent.getY();
			mContainerInitialY=mItemsContainer.getY();
			mDidScroll=false;
			mCanScroll=true;
		}

	}

	/**
	 * Returns false unless a scroll is underway and this is a move. The container's Y is its start
	 * Y plus the finger's travel: a down at 300 with the container at 0, then a move to 340, puts
	 * it at 40.
	 */
	public boolean scroll(TouchEvent pSceneTouchEvent){
		boolean ret=true;
		if(mCanScroll && pSceneTouchEvent.isActionMove() && this.isActive() ){
			if(pSceneTouchEvent.getY()<mScrollInitialY-SCROLL_TRESHOLD || pSceneTouchEvent.getY()>mScrollInitialY+SCROLL_TRESHOLD){
				mItemsContainer.setPosition(0, mContainerInitialY+(pSceneTouchEvent.getY()- mScrollInitialY));
				mDidScroll=true;
			}
		}
		else {
			ret= false;
		}
		return ret;
	}

	public void endScroll(TouchEvent pSceneTouchEvent){
		// Snapping happens only after a real drag; mCanScroll is cleared on every call.
		if(mCanScroll && pSceneTouchEvent.isActionUp() && this.isActive() && mDidScroll){
			autoScroll();
		}
		mCanScroll=false;
	}

	public boolean didScroll(){
		return mDidScroll;
	}


	/* PRIVATE METHODS */

	private void autoScroll(){
		// Each bound has its own reused 0.1 second modifier; a container below 0 is brought back
		// to 0.
		if(mItemsContainer.getY()<0){
			mItemsContainer.unregisterEntityModifier(mScrollNegativeModifier);	// a snap-back may still run
			mScrollNegativeModifier.reset(0.1f,mItemsContainer.getY(), 0);
			mItemsContainer.registerEntityModifier(mScrollNegativeModifier);
		}

		if(mItemsContainer.getY()>calculateScrollMaxY()){
			mItemsContainer.unregisterEntityModifier(mScrollPositiveModifier);
			mScrollPositiveModifier.reset(0.1f, mItemsContainer.getY(),calculateScrollMaxY());
			mItemsContainer.registerEntityModifier(mScrollPositiveModifier);
		}
	}

	/**
	 * For example, five 60-high blocks plus the 55 panel make 355. With the panel hidden the
	 * maximum is 355-238-55-10 = 52; with it shown, 107.
	 */
	private float calculateScrollMaxY(){
		//logic y = mContainerHeight-topY-descriptionY-bottomY

		return (mDescriptionBg!=null && !mDescriptionBg.isVisible())?mContainerHeight-HEIGHT-DESCRIPTION_HEIGHT-Y_BOTTOM_MARGIN:mContainerHeight-HEIGHT-Y_BOTTOM_MARGIN;

	}

	/**
	 * Recurses through all descendants. Any user data must be null or an ItemBlock. Blocks of this
	 * tab swap buttons only on activation, since mHeaderActive is already false when the tab is
	 * deactivated.
	 */
	private void enableTouchAreas(boolean pEnable,IEntity pEntity){
		int childCount = pEntity.getChildCount();
		for(int i=0;i<childCount;i++){
			IEntity entity = pEntity.getChildByIndex(i);
			if(pEnable){
				mScene.registerTouchArea(entity);
			}
			else{
				mScene.unregisterTouchArea(entity);
			}
			ItemBlock itemBlock = (ItemBlock)entity.getUserData();
			if(itemBlock!=null && itemBlock.getItemTab().isActive()){
				itemBlock.swapButtonVisibility();
			}
			if(entity.getChildCount()>0) enableTouchAreas(pEnable,entity);
		}
	}



	private boolean mIsDescriptionCreated = false;

	private Text mDescriptionText;
	private Rectangle mDescriptionBg = null;
	private IEntity mDescriptionItem = null;

	/**
	 * Set by a drag past the threshold and read by buy buttons to ignore the release; cleared at
	 * the next accepted touch-down.
	 */
	private boolean mDidScroll = false;
	private boolean mCanScroll = false;
	private float mScrollInitialY;
	private float mContainerInitialY;
	private float mContainerHeight = 0;

	private final ResourceManager mResourceManager;
	private Entity mItemsContainer;

	private final Scene mScene;

	private static final int DESCRIPTION_HEIGHT = 55;

	private static final int Y_BOTTOM_MARGIN=10;

	/* MODIFIERS */

	private final ColorModifier mBrightenModifier = new ColorModifier(0.5f,0.4f,1f,0.4f,1f,0.4f,1f, new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {

		}
		// On finish, the modifier unregisters and resets itself so setActive can register the same
		// instance next time; the darken modifier does the same.
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			pItem.unregisterEntityModifier((IEntityModifier)pModifier);
			pModifier.reset();
		}
	});

	private final ColorModifier mDarkenModifier= new ColorModifier(0.5f,1f,0.4f,1,0.4f,1f,0.4f, new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {

		}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			pItem.unregisterEntityModifier((IEntityModifier)pModifier);
			pModifier.reset();
		}
	});


	/**
	 * autoScroll resets the duration and endpoints of these modifiers before each use.
	 */
	private MoveYModifier mScrollNegativeModifier = new MoveYModifier(0.1f,0,0);
	private MoveYModifier mScrollPositiveModifier = new MoveYModifier(0.1f,0,0);

}
