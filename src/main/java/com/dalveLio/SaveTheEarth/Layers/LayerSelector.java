/*
 * Holds one instance of each screen layer and switches between them by flag, sliding the current
 * layer out and the chosen one in. initializeLayers must run before any switch, since it makes the
 * loading-screen layer both current and previous; before that those fields are null. setLayer
 * applies guards and then delegates to setLayerOverride, which switches unconditionally.
 */
package com.dalveLio.SaveTheEarth.Layers;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.LoadingScreenLayer;
import com.dalveLio.SaveTheEarth.STEActivity;

public class LayerSelector{
	private STEActivity mActivity;
	
	/**
	 * -1 matches no flag, so the first setLayer call passes the same-flag check for any flag 0 to
	 * 7.
	 */
	private int mCurrentLayerFlag = -1;
	private GenericLayer mCurrentLayer, mPreviousLayer;
    private LoadingScreenLayer mLoadingScreenLayer;
	private GenericLayer mMenuLayer;
	private GenericLayer mOptionsLayer;
	private GenericLayer mLevelSelectLayer, mWorldOne, mWorldTwo, mWorldThree, mWorldFour, mShopLayer;
	
	
	public LayerSelector(STEActivity pActivity){
		mActivity = pActivity;
	}
	
	public void initializeLayers(LoadingScreenLayer pLoadingLayer, GenericLayer pMainMenuLayer, GenericLayer pOptionsLayer, GenericLayer pLevelSelectLayer, GenericLayer pShopLayer, GenericLayer pWorldLayerOne, GenericLayer pWorldLayerTwo, GenericLayer pWorldLayerThree, GenericLayer pWorldLayerFour){
		mLoadingScreenLayer = pLoadingLayer;
		mCurrentLayer = pLoadingLayer;
		mMenuLayer = pMainMenuLayer;
		mOptionsLayer = pOptionsLayer;
		mWorldOne = pWorldLayerOne;
		mWorldTwo = pWorldLayerTwo;
		mWorldThree = pWorldLayerThree;
		mWorldFour = pWorldLayerFour;
		mShopLayer = pShopLayer;
		mLevelSelectLayer = pLevelSelectLayer;
		mPreviousLayer = pLoadingLayer;
	}
	
	public void setLayer(int pFlag){
		// Refuses a repeat of the current flag; the second clause lets any flag through while the
		// loading screen is the previous layer and otherwise needs current and previous to differ.
		// Example: after initializeLayers, setLayer(FLAG_MENU) sees -1 != 0 and previous ==
		// loading screen, so it switches.
		if(mCurrentLayerFlag != pFlag && (mPreviousLayer == mLoadingScreenLayer || mCurrentLayer != mPreviousLayer)){
			// A layer still sliding blocks the switch, and the request is dropped rather than
			// queued.
			if(!mCurrentLayer.isTransitioning() && !mPreviousLayer.isTransitioning()){
				setLayerOverride(pFlag);
			}
		}
	}

	/**
	 * Skips the guards in setLayer, so it can be called with the current flag or during a slide.
	 */
	public void setLayerOverride(int pFlag){
		mCurrentLayerFlag = pFlag;
		// The old layer's touch-area sweep in transtitionOut runs before the new layer's
		// transitionIn queues its touch registration, so the sweep does not remove the incoming
		// layer's area.
		mPreviousLayer = mCurrentLayer;
		mPreviousLayer.transtitionOut();
		// A flag outside 0 to 7 matches no case: the old layer still slides out, the flag is
		// stored, and mCurrentLayer stays equal to mPreviousLayer, after which setLayer refuses
		// switches unless that layer is the loading screen.
		switch(pFlag){
		case LayerConstants.FLAG_MENU:
			mMenuLayer.transitionIn();
			mCurrentLayer = mMenuLayer;
			break;
		case LayerConstants.FLAG_OPTIONS:
			mOptionsLayer.transitionIn();
			mCurrentLayer = mOptionsLayer;
			break;
		case LayerConstants.FLAG_SHOP:
			mShopLayer.transitionIn();
			mCurrentLayer = mShopLayer;
			break;
		case LayerConstants.FLAG_LEVELSELECT:
			mLevelSelectLayer.transitionIn();
			mCurrentLayer = mLevelSelectLayer;
			break;
		case LayerConstants.FLAG_WORLD_ONE:
			mWorldOne.transitionIn();
			mCurrentLayer = mWorldOne;
			break;
		case LayerConstants.FLAG_WORLD_TWO:
			mWorldTwo.transitionIn();
			mCurrentLayer = mWorldTwo;
			break;
		case LayerConstants.FLAG_WORLD_THREE:
			mWorldThree.transitionIn();
			mCurrentLayer = mWorldThree;
			break;
		case LayerConstants.FLAG_WORLD_FOUR:
			mWorldFour.transitionIn();
			mCurrentLayer = mWorldFour;
			break;
			
		}
	
	}
	
	
	public GenericLayer getCurrentLayer(){
		return mCurrentLayer;
	}
	public int getCurrentLayerFlag(){
		return mCurrentLayerFlag;
	}
}
