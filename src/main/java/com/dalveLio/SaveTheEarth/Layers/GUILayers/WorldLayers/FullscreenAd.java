/*
 * Shows an in-game advertising panel over the game-over screen. The panel offers three actions:
 * get more stars through an offer wall, buy ad removal, or close it and replay. GameOver creates
 * one instance, which starts hidden. GameOver shows it only from its ad rotation, after hiding and
 * unregistering its own buttons. The panel's show() and hide() register and unregister the panel
 * and its three buttons as touch areas on the engine's current scene, and toggle visibility and
 * updates. Closing the panel calls back into GameOver.playAgain(), which restarts the level.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers;

import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.NoAds;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Utils.STEButton;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.align.HorizontalAlign;

public class FullscreenAd extends Rectangle
{
	private Text mMessage;
	private GameOver mGameOver;
	private ResourceManager mResourceManager;
	private STESprite mCloseButton;
	private STESprite mHeroPopup;
	private STEButton mButtonGetStars;
	private STEButton mButtonRemoveAds;

	public FullscreenAd(GameOver gameOver, int cameraWidth, int cameraHeight, ResourceManager resourceManager)
	{
		// The 600 by 400 panel is centred on the camera. Children are placed in its local
		// coordinates, so (getWidth(), getHeight()) is its top-right corner, where the close
		// button sits, and getWidth() * 0.5 = 300 is its centre line.
		super(cameraWidth * 0.5f, cameraHeight * 0.5f, 600, 400, resourceManager.getEngine().getVertexBufferObjectManager());
		setColor(0.5f, 0.5f, 0.5f);
		mResourceManager = resourceManager;
		mGameOver = gameOver;
		TextOptions txtOptions = new TextOptions(AutoWrap.WORDS, 450f);
		txtOptions.setHorizontalAlign(HorizontalAlign.CENTER);
		// The message wraps by words at 450 units and is centred. The 250 argument is the Text's
		// character capacity, so the string resource must fit within it.
		mMessage = new Text(getWidth() * 0.5f, 250, resourceManager.mFontBig, resourceManager.getActivity().getString(R.string.fullscreenAd), 250, txtOptions, resourceManager.getEngine().getVertexBufferObjectManager());
		attachChild(mMessage);
		mMessage.setScale(0.8f);
		mCloseButton = new STESprite(getWidth(), getHeight(), false, resourceManager.mCloseButtonTextureRegion, resourceManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// The close button acts only on the release of a touch and returns true to consume
				// it. It hides the panel before asking GameOver to restart, and GameOver's
				// playAgain then hides the whole game-over overlay as well.
				boolean flag = false;
				if (pSceneTouchEvent.isActionUp())
				{
					flag = true;
					FullscreenAd.this.hide();
					FullscreenAd.this.mGameOver.playAgain();
				}
				return flag;
			}
		};
		
		mHeroPopup = new STESprite(400, 120, false, resourceManager.mHeroPopupTextureRegion, resourceManager);
		attachChild(mHeroPopup);
		STESprite star1 = new STESprite(100, 100, false, mResourceManager.mStarTextureRegion, resourceManager);
		STESprite star2 = new STESprite(150, 80, false, mResourceManager.mStarTextureRegion, resourceManager);
		STESprite star4 = new STESprite(160, 120, false, mResourceManager.mStarTextureRegion, resourceManager);
		STESprite star3 = new STESprite(200, 110, false, mResourceManager.mStarTextureRegion, resourceManager);
		
		attachChild(star1);
		attachChild(star2);
		attachChild(star3);
		attachChild(star4);
		
		
		mCloseButton.setScale(2f);
		attachChild(mCloseButton);
		
		
		// The two buttons sit 100 units either side of the panel's centre line, at x = 200 and x =
		// 400 on the 600-wide panel, 20 units above its bottom edge.
		mButtonGetStars = new STEButton(this.getWidth() * 0.5f - 100, 20, R.string.getMoreStars, mResourceManager.mStarTextureRegion, mResourceManager)
		{
			
			@Override
			protected void onButtonPressed()
			{
				FlurryAgent.logEvent("TAPJOY_FULLSCREEN_AD");
				FullscreenAd.this.mGameOver.showTapJoyOffers();
			}
		};
		mButtonGetStars.getSprite().setScale(1.5f);
		attachChild(mButtonGetStars);
		
		mButtonRemoveAds = new STEButton(this.getWidth() * 0.5f + 100, 20, R.string.removeAds, mResourceManager)
		{
			
			@Override
			protected void onButtonPressed()
			{
				((BaseGameActivity)FullscreenAd.this.mResourceManager.getActivity()).setFastReload(true);
				FlurryAgent.logEvent("REMOVE_ADS_FULLSCREEN_AD");
				// Item 609 from the shared catalog is cast to NoAds and passed along with the
				// product id to the billing request.
				STEActivity.mBilling.requestPurchase("ste.noads", (NoAds) STEActivity.mItemsCatalog.getItemInstance(609));
			}
		};
		attachChild(mButtonRemoveAds);
		
		// The panel is built hidden, so the engine must already have a scene when the constructor
		// runs, because hide() reaches it.
		hide();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// A release anywhere on the panel that no button consumed opens the offer wall, as the
		// star button does but without the analytics event. The panel is registered before its
		// buttons, and GameOver.show switches the scene to front-to-back traversal, so the
		// later-registered buttons are checked first.
		boolean flag = false;
		if (pSceneTouchEvent.isActionUp())
		{
			flag = true;
			mGameOver.showTapJoyOffers();
		}
		return flag;
	}

	public void show()
	{
		// The panel and its buttons are registered only while it is shown. Each show() must be
		// paired with a hide() so that the areas are not left registered on the scene.
		mResourceManager.getEngine().getScene().registerTouchArea(this);
		mResourceManager.getEngine().getScene().registerTouchArea(mButtonGetStars);
		mResourceManager.getEngine().getScene().registerTouchArea(mButtonRemoveAds);
		mResourceManager.getEngine().getScene().registerTouchArea(mCloseButton);
		this.setVisible(true);
		this.setIgnoreUpdate(false);
	}
	
	public void hide ()
	{
		mResourceManager.getEngine().getScene().unregisterTouchArea(this);
		mResourceManager.getEngine().getScene().unregisterTouchArea(mButtonGetStars);
		mResourceManager.getEngine().getScene().unregisterTouchArea(mButtonRemoveAds);
		mResourceManager.getEngine().getScene().unregisterTouchArea(mCloseButton);
		this.setVisible(false);
		this.setIgnoreUpdate(true);
	}
}
