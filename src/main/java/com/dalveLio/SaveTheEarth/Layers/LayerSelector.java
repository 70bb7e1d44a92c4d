package com.dalveLio.SaveTheEarth.Layers;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.LoadingScreenLayer;
import com.dalveLio.SaveTheEarth.STEActivity;

public class LayerSelector{
	private STEActivity mActivity;
	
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
		if(mCurrentLayerFlag != pFlag && (mPreviousLayer == mLoadingScreenLayer || mCurrentLayer != mPreviousLayer)){
			if(!mCurrentLayer.isTransitioning() && !mPreviousLayer.isTransitioning()){
				mCurrentLayerFlag = pFlag;
				mPreviousLayer = mCurrentLayer;
				mPreviousLayer.transtitionOut();
				switch(pFlag){
				case 0:
					mMenuLayer.transitionIn();
					mCurrentLayer = mMenuLayer;
					break;
				case 1:
					mOptionsLayer.transitionIn();
					mCurrentLayer = mOptionsLayer;
					break;
				case 2:
					mShopLayer.transitionIn();
					mCurrentLayer = mShopLayer;
					break;
				case 3:
					mLevelSelectLayer.transitionIn();
					mCurrentLayer = mLevelSelectLayer;
					break;
				case 4:
					mWorldOne.transitionIn();
					mCurrentLayer = mWorldOne;
					break;
				case 5:
					mWorldTwo.transitionIn();
					mCurrentLayer = mWorldTwo;
					break;
				case 6:
					mWorldThree.transitionIn();
					mCurrentLayer = mWorldThree;
					break;
				case 7:
					mWorldFour.transitionIn();
					mCurrentLayer = mWorldFour;
					break;
				}
			}
		}
	}

	public void setLayerOverride(int pFlag){
		mCurrentLayerFlag = pFlag;
		mPreviousLayer = mCurrentLayer;
		mPreviousLayer.transtitionOut();
		switch(pFlag){
		case 0:
			mMenuLayer.transitionIn();
			mCurrentLayer = mMenuLayer;
			break;
		case 1:
			mOptionsLayer.transitionIn();
			mCurrentLayer = mOptionsLayer;
			break;
		case 2:
			mShopLayer.transitionIn();
			mCurrentLayer = mShopLayer;
			break;
		case 3:
			mLevelSelectLayer.transitionIn();
			mCurrentLayer = mLevelSelectLayer;
			break;
		case 4:
			mWorldOne.transitionIn();
			mCurrentLayer = mWorldOne;
			break;
		case 5:
			mWorldTwo.transitionIn();
			mCurrentLayer = mWorldTwo;
			break;
		case 6:
			mWorldThree.transitionIn();
			mCurrentLayer = mWorldThree;
			break;
		case 7:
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
