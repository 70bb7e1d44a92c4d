/*
 * A grey 600 by 400 panel placed at half the camera width and height, showing a wrapped message, a
 * hero image with four stars, a get-more-stars button, a remove-ads button and a close button. It
 * is built hidden. show registers the panel and its three touchable children with the engine's
 * current scene and turns on drawing and updates; hide undoes each step and then tells the
 * optional listener. Closing also calls playAgain on the owning GameOver, and tapping the panel
 * body opens its offers.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameOver;

import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.NoAds;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.ThirdPartyComponents.Ads.adListener;
import com.dalveLio.SaveTheEarth.Utils.STEButton;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.align.HorizontalAlign;

public class FullscreenAd extends Rectangle {

	private Text mMessage;
	private GameOver mGameOver;
	private ResourceManager mResourceManager;
	private STESprite mHeroPopup;
	private STEButton mButtonGetStars;
	/**
	 * Optional; while null, hide notifies no one. The constructor's own hide call runs before
	 * setListener can be called, so that first hide never reaches a listener.
	 */
	private adListener mAdListener;
	private STESprite mCloseButton;
	private STEButton mButtonRemoveAds;

	public void setListener(adListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	public FullscreenAd(final GameOver pGameOver, int pCameraWidth,
			int pCameraHeight, ResourceManager pResourceManager) {
		// With an 800 by 480 camera the panel goes at (400, 240); all children below use the
		// panel's local coordinates.
		super(pCameraWidth * 0.5f, pCameraHeight * 0.5f, 600f, 400f, pResourceManager
				.getEngine().getVertexBufferObjectManager());
		this.setColor(0.5f, 0.5f, 0.5f);

		this.mResourceManager = pResourceManager;
		this.mGameOver = pGameOver;
		// Words wrap at 450 units and are centred; the Text is given room for 250 characters.
		TextOptions options = new TextOptions(AutoWrap.WORDS, 450);
		options.setHorizontalAlign(HorizontalAlign.CENTER);
		mMessage = new Text(this.getWidth() * 0.5f,
				250,
				pResourceManager.mFontBig,
				pResourceManager.getActivity().getString(
						R.string.fullscreenAd), 250, options,
				pResourceManager.getEngine()
						.getVertexBufferObjectManager());
		this.attachChild(mMessage);
		mMessage.setScale(0.8f);

		// Placed at (getWidth(), getHeight()), which is (600, 400), the panel's far corner.
		mCloseButton = new STESprite(this.getWidth(),
				this.getHeight(), false,
				pResourceManager.mCloseButtonTextureRegion, pResourceManager){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only a release acts; down and move events return false so they are not consumed.
				if (pSceneTouchEvent.isActionUp()) {

					FullscreenAd.this.hide();
					FullscreenAd.this.mGameOver.playAgain();

					return true;
				}
				return false;
			}
		};
		
		
		mHeroPopup = new STESprite(400,
				120, false,
				pResourceManager.mHeroPopupTextureRegion,
				pResourceManager);
		this.attachChild(mHeroPopup);
		
		STESprite star1 = new STESprite(100,
				100, false,
				mResourceManager.mStarTextureRegion, pResourceManager);
		STESprite star2 = new STESprite(150,
				80, false,
				mResourceManager.mStarTextureRegion, pResourceManager);
		STESprite star4 = new STESprite(160,
				120, false,
				mResourceManager.mStarTextureRegion, pResourceManager);
		STESprite star3 = new STESprite(200,
				110, false,
				mResourceManager.mStarTextureRegion, pResourceManager);
		
		this.attachChild(star1);
		this.attachChild(star2);
		this.attachChild(star3);
		this.attachChild(star4);
		
		this.attachChild(mCloseButton);
		
		
		// getWidth() * 0.5f is 300, so this button sits at x 200 and the remove-ads button at x
		// 400, each 20 units from the panel edge.
		this.mButtonGetStars = new STEButton(this.getWidth() * 0.5f - 100f, 20f,
				R.string.getMoreStars, mResourceManager.mStarTextureRegion,
				mResourceManager) {
			protected void onButtonPressed() {
				FlurryAgent.logEvent("TAPJOY_FULLSCREEN_AD");
				FullscreenAd.this.mGameOver.showTapJoyOffers();
			}
		};
		mButtonGetStars.getSprite().setScale(1.5f);
		

		this.attachChild(mButtonGetStars);
		
		this.mButtonRemoveAds = new STEButton(this.getWidth() * 0.5f + 100f, 20f,
				R.string.removeAds, 
				mResourceManager) {
			protected void onButtonPressed() {
				((BaseGameActivity)FullscreenAd.this.mResourceManager.getActivity()).setFastReload(true);
				FlurryAgent.logEvent("REMOVE_ADS_FULLSCREEN_AD");
				// 609 is the catalog id of the "no ads" item
				STEActivity.mBilling.requestPurchase("ste.noads", (NoAds)STEActivity.mItemsCatalog.getItemInstance(609));
			}
		};
		
		this.attachChild(mButtonRemoveAds);
		
		

		this.hide();
	}

	/**
	 * Touches on the panel itself, registered in show as its own touch area, open the offers on
	 * release.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			this.mGameOver.showTapJoyOffers();
			return true;
		}
		return false;
	}

	/**
	 * The scene only dispatches touches to registered areas, so each child button is registered
	 * along with the panel; setIgnoreUpdate(false) lets the panel and its children update again.
	 */
	public void show() {

		this.mResourceManager.getEngine().getScene()
				.registerTouchArea(this);
		this.mResourceManager.getEngine().getScene()
				.registerTouchArea(this.mButtonGetStars);
		this.mResourceManager.getEngine().getScene()
		.registerTouchArea(this.mButtonRemoveAds);
		this.mResourceManager.getEngine().getScene()
				.registerTouchArea(this.mCloseButton);

		this.setVisible(true);
		this.setIgnoreUpdate(false);
	}

	/**
	 * Reverses show step by step.
	 */
	public void hide() {
		this.mResourceManager.getEngine().getScene()
				.unregisterTouchArea(this);
		this.mResourceManager.getEngine().getScene()
				.unregisterTouchArea(this.mButtonGetStars);
		this.mResourceManager.getEngine().getScene()
		.unregisterTouchArea(this.mButtonRemoveAds);
		this.mResourceManager.getEngine().getScene()
				.unregisterTouchArea(this.mCloseButton);
		// Hiding also skips updates, so the hidden panel costs no update work.
		this.setVisible(false);
		this.setIgnoreUpdate(true);
		// Called after the panel is hidden and its touch areas are removed, so the listener sees
		// the final state.
		if (this.mAdListener != null)
			this.mAdListener.onAdHidded();
	}

}
