/*
 * Builds and runs the game's main menu. It lays out the background, logo and button sprites,
 * connects each button's touch to an action, and answers Moga controller input. buildLayer
 * prepares the inventory and mission manager before the base build. populateLayer creates the
 * sprites that the transition callbacks and Moga handlers later animate or move. Buttons switch
 * layers through the layer selector, open Google Play screens through GSSocialManager, run the
 * Facebook and Twitter catalog items, or start a purchase. Moga navigation keeps one index into a
 * five-sprite list, and both the cursor moves and the A-button dispatch read it.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free.Facebook;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free.Twitter;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.All;
import com.dalveLio.SaveTheEarth.Layers.GenericLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.util.Vector;

import net.belvevex.lib.social.GSSocialManager;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MenuLayer extends GenericLayer {

	//Background
	private STESprite mMenuBgSprite;	
	private STESprite mMenuFgSprite;
	private STESprite mMoonSprite;
	private STESprite mDalveLioSprite;
	private STESprite mLogoSprite;
	
	//Options
	private STESprite mStartSprite;
	private STESprite mOptionsSprite;
	private STESprite mRankingsSprite;
	private STESprite mFacebookSprite;
	private STESprite mTwitterSprite;
	private STESprite mGooglePlaySprite;
	/**
	 * onBackPressed calls hideBanner only when this sprite is non-null and visible.
	 */
	private STESprite mBanner;
	/**
	 * Created only while item 608 is not purchased, so it stays null once that purchase exists.
	 */
	private STESprite mBuyAllSprite;
	
	//Moga
	private int mMogaCurrentSelected;
	/**
	 * Cursor targets in the fixed order start, options, rankings, Facebook, Twitter. Position i
	 * here must match case i in onMogaAPressed. The list exists only once a controller has been
	 * found connected.
	 */
	private Vector<STESprite> mMogaSprites;
	/**
	 * Pulsing highlight that onMogaUpPressed and onMogaDownPressed slide between the entries of
	 * mMogaSprites. It stays null until showMogaSelectedButton finds a connected controller.
	 */
	private STESprite mMogaSelectedSprite;
	
	//Managers
	private MissionManager mMissionManager;
	
	private Inventory mInventory;
	
	/**
	 * Keeps the inventory and mission manager for buildLayer and passes everything else to
	 * GenericLayer.
	 */
	public MenuLayer(int pCameraWidth, int pCameraHeight, MissionManager pMissionManager, Scene pScene, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector, Inventory pInventory) {
		super(pCameraWidth, pCameraHeight, pScene, pResourceManager, pEngine, pLayerSelector);
		mInventory = pInventory;
		mMissionManager = pMissionManager;
	}
	
	@Override
	public void buildLayer() {
		
		// Builds the inventory while hidden, then fills slots 0 to 4 with the ids GameData saved
		// for each slot, all before the base build runs.
		mInventory.setVisible(false);
		mInventory.buildInventory();
		for(int i = 0; i< 5; i++) {
			mInventory.loadSlot(i, GameData.getInstance().getItemSlotId(i));
		}
		
		mInventory.getSelectedSlot();
		// The mission manager receives the shared resources, scene and engine here, so it is ready
		// before super.buildLayer.
		mMissionManager.initializeMissionManager(mResourceManager, mScene, mEngine);
		mScene.setBackgroundEnabled(true);
		super.buildLayer();
	}
	
	@Override
	protected void populateLayer() {
		
		//Initialize variables
		final float CENTER_X = mCameraWidth * 0.5f;
		final float CENTER_Y = mCameraHeight * 0.5f;
		
		//Background
		mMenuBgSprite = new STESprite(CENTER_X, CENTER_Y, 804f, 484f, false, mResourceManager.mBgMenuTextureRegion, mResourceManager);
		// The background is drawn by the scene as a SpriteBackground rather than attached as a
		// child. It therefore sits behind every child and is never part of touch traversal.
		mScene.setBackground(new SpriteBackground(mMenuBgSprite));
		
		// Positions are centre points with y growing upward, so the moon's centre sits 130 px in
		// from the right and top edges.
		mMoonSprite = new STESprite(mCameraWidth - 130, mCameraHeight - 130 , false, mResourceManager.mMoonTextureRegion, mResourceManager);
		attachChild(mMoonSprite);
	
		// A y equal to half the region height puts the foreground's bottom edge on the bottom of
		// the screen.
		mMenuFgSprite = new STESprite(CENTER_X, mResourceManager.mMenuFgTextureRegion.getHeight() *0.5f ,false, mResourceManager.mMenuFgTextureRegion, mResourceManager);
		attachChild(mMenuFgSprite);
		
		//Options
		mStartSprite = new STESprite(CENTER_X, CENTER_Y - 50 , false, mResourceManager.mStartTextureRegion, mResourceManager) {
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Start reacts on finger down and consumes that event, and passes any other action
				// to the base sprite. The other buttons differ: they act on finger up and return
				// true for every event.
				boolean result = false;
				if (pSceneTouchEvent.isActionDown()) {
					startGame();
					result = true;
				}
				
				else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				
				return result;
			}
		};
		mScene.registerTouchArea(mStartSprite);
		attachChild(mStartSprite);
		
		// Twitter sits in the bottom-right corner. Its centre x is the camera width minus half its
		// width minus 10, and its centre y is half its height plus 10, leaving a 10 px margin on
		// both edges.
		mTwitterSprite = new STESprite(mCameraWidth - mResourceManager.mTwitterTextureRegion.getWidth()*0.5f - 10, 
									   mResourceManager.mTwitterTextureRegion.getHeight()*0.5f + 10, false, mResourceManager.mTwitterTextureRegion, mResourceManager) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					showTwitter();
			    }
				// Returning true for every action consumes the touch, so with front-to-back
				// traversal no area behind the icon receives it.
				return true;
			}
		};
		mScene.registerTouchArea(mTwitterSprite);
		attachChild(mTwitterSprite);
		
		// Facebook is placed from Twitter's centre: subtracting its full width and 10 leaves a 10
		// px gap when both icons are equally wide. With 64 px icons and an 800 px camera, the
		// centres are 758 and 684 and the facing edges are 726 and 716.
		mFacebookSprite = new STESprite(mTwitterSprite.getX() - mResourceManager.mFacebookTextureRegion.getWidth() -10,
										mResourceManager.mFacebookTextureRegion.getHeight()*0.5f + 10, false, mResourceManager.mFacebookTextureRegion , mResourceManager) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					showFacebook();
			    }
				return true;
			}
		};
		mScene.registerTouchArea(mFacebookSprite);
		attachChild(mFacebookSprite);
		
		// The options, Google Play and rankings buttons share y 95, with centres 75 px left of,
		// at, and 75 px right of the screen centre.
		mOptionsSprite = new STESprite(CENTER_X - 75f, 95, false, mResourceManager.mMenuOptionsTextureRegion, mResourceManager) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					showOptions();
			    }
				return true;
			}
		};
		mScene.registerTouchArea(mOptionsSprite);
		attachChild(mOptionsSprite);
		
		mRankingsSprite = new STESprite(CENTER_X + 75f, 95, false, mResourceManager.mMenuRankingsTextureRegion, mResourceManager) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					showAchivements();
			    }
				return true;
			}
		};
		mScene.registerTouchArea(mRankingsSprite);
		attachChild(mRankingsSprite);
		
		mGooglePlaySprite = new STESprite(CENTER_X, 95, false, mResourceManager.mGooglePlayTextureRegion, mResourceManager) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					showLeaderboards();
			    }
				return true;
			}
		};
		mScene.registerTouchArea(mGooglePlaySprite);
		attachChild(mGooglePlaySprite);
		// The centre is half the sprite's size in from the left and top edges, then moved 4 px
		// further out on each. This leaves a 4 px strip off screen on both sides.
		mDalveLioSprite = new STESprite(mResourceManager.mDalveLioTextureRegion.getWidth()*0.5f - 4, mCameraHeight - mResourceManager.mDalveLioTextureRegion.getHeight()*0.5f + 4, false, mResourceManager.mDalveLioTextureRegion, mResourceManager) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					// This handler plays the button sound itself because showCredits plays none.
					mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
					showCredits();
			    }
				return true;
			}
		};
		attachChild(mDalveLioSprite);
		mScene.registerTouchArea(mDalveLioSprite);
		
		// The logo starts with its bottom edge on the screen's top edge, fully hidden, until
		// onTransitionInFinished drops it in.
		mLogoSprite = new STESprite(CENTER_X, mCameraHeight + mResourceManager.mLogoTextureRegion.getHeight()*0.5f , false, mResourceManager.mLogoTextureRegion, mResourceManager);
		attachChild(mLogoSprite);
		

		
		//Buy all offer
		if( !GameData.getInstance().isItemPurchased(608)) {
			
			// The same id 608 selects the catalog instance that is cast to All and handed to the
			// billing request for SKU ste.all.
			mBuyAllSprite = new STESprite(650f, 180f, false , mResourceManager.mBuyAllTextureRegion , mResourceManager) {
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// An offline tap only shows a toast. An online tap sets fast reload on the
					// activity before the purchase flow takes over, then starts the request.
					if (pSceneTouchEvent.isActionUp()) {
						if (STEActivity.isOnline()) {
							((BaseGameActivity) mResourceManager.getActivity()).setFastReload(true);
							mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
							STEActivity.mBilling.requestPurchase("ste.all", (All)STEActivity.mItemsCatalog.getItemInstance(608));	
						} else {
							// A Toast is an Android UI object, so it is built on the UI thread
							// through runOnUiThread.
							mResourceManager.getActivity().runOnUiThread(new Runnable() {			
								@Override
								public void run() {
									Toast.makeText(mResourceManager.getActivity(), 
												   mResourceManager.getActivity().getString(R.string.online), Toast.LENGTH_SHORT).show();
									
								}
							});
						}
					} 
					
					return true;
				}
			};
			attachChild(mBuyAllSprite);
			mScene.registerTouchArea(mBuyAllSprite);
			
			// Both labels wrap by words within 200 px and centre each line. As children of the
			// offer sprite they use its coordinates: the label sits 20 px above its middle and the
			// price 40 px below.
			final TextOptions textOptionsBuyAll = new TextOptions(AutoWrap.WORDS, 200, HorizontalAlign.CENTER);
			final Text buyAll = new Text(mBuyAllSprite.getWidth() *0.5f, mBuyAllSprite.getHeight() * 0.5f + 20, mResourceManager.mFontBig, mResourceManager.getActivity().getString(R.string.buyAllMenu), textOptionsBuyAll, mResourceManager.getEngine().getVertexBufferObjectManager());
			mBuyAllSprite.attachChild(buyAll);
			buyAll.setScale(0.8f);
			
			// The price comes from SKU details, so it appears only when billing can make purchases
			// and its inventory is ready. Otherwise the offer shows without a price.
			if (STEActivity.mBilling.canMakePurchases() && STEActivity.mBilling.isInventoryReady()) {
				final String priceString = STEActivity.mBilling.requestSKUDetails("ste.all").getPrice();
				final Text pricetxt = new Text(mBuyAllSprite.getWidth() *0.5f, mBuyAllSprite.getHeight() * 0.5f - 40, mResourceManager.mFontBig,priceString, textOptionsBuyAll, mResourceManager.getEngine().getVertexBufferObjectManager());
				mBuyAllSprite.attachChild(pricetxt);
				pricetxt.setScale(0.75f);
			}
			
			
			mBuyAllSprite.setRotation(5.0f);
		}
		
		//Configure scene to call area traversal in order from front layer to back layer
		mScene.setOnAreaTouchTraversalFrontToBack();
		
		//Moga Button
		showMogaSelectedButton();
		
		// The base populate step runs last, after every sprite above exists and the Moga cursor
		// has been placed on mStartSprite.
		super.populateLayer();
		
	}
	
	/**
	 * Marks the promo as displayed in GameData and grants 10000 credits. It then hides the banner
	 * and removes its touch area, so the invisible sprite no longer takes taps.
	 */
	public void hideBanner() {
		GameData.getInstance().setPromoDisplayed(true);
		GameData.getInstance().incrementCredits(10000);
		mBanner.setVisible(false);
		mScene.unregisterTouchArea(mBanner);
	}

	
	@Override
	protected void createTransitionModifiers() {
		// Scale centre (0.5, 0) is the bottom middle of the layer. The slide-in uses the base
		// class's move constants with a quartic ease-out, so it slows sharply near the end.
		setScaleCenter(0.5f,  0.0f);
		mTransitionInModifier = new MoveModifier(MOVEMENT_DURATION, MOVE_IN_FROM_X, MOVE_IN_FROM_Y, MOVE_IN_TO_X, MOVE_IN_TO_Y, EaseQuartOut.getInstance());
	}

	@Override
	public void onTransitionInStarted() {
		// Each time the menu starts to appear, ads show and the start button pulses between 0.9
		// and 1 in 0.7 s steps without end. Menu music then plays and the Moga index resets to the
		// start entry.
		STEActivity.mAdmobManager.show();
		mStartSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.7f, 0.9f, 1f), new ScaleModifier(0.7f, 1f, 0.9f))));
		mResourceManager.getSoundManager().playMusic(SoundManager.MENU_MUSIC);
		mMogaCurrentSelected = 0;
	}

	@Override
	public void onTransitionInFinished() {
		// The logo drops over 1.5 s with an elastic bounce, from just above the screen to just
		// inside it. With a 480 px camera and a 100 px logo it moves from 530 to 430, ending with
		// its top edge on the screen top.
		mLogoSprite.registerEntityModifier(new MoveYModifier(1.5f, mCameraHeight + mResourceManager.mLogoTextureRegion.getHeight()*0.5f,
				mCameraHeight - mResourceManager.mLogoTextureRegion.getHeight()*0.5f, EaseElasticOut.getInstance()));
	}
	
	@Override
	public void onTransitionOutStarted() {
	}
	
	@Override
	public void onTransitionOutFinished() {	
	}
	
	@Override
	public void onLoadLayer() {
	}
	
	@Override
	public void onUnloadLayer() {	
	}
	
	/**
	 * This stays empty because each button handles touches through its own registered area.
	 */
	@Override
	public void onTouch(TouchEvent pSceneTouchEvent, float pTouchX, float pTouchY) {
	}
	
	
	//OTHER
	public void startGame() {
		// Level select is reached through a layer selector flag. The start button, Moga A on index
		// 0 and Moga Start all end up here.
		mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
		mLayerSelector.setLayer(LayerConstants.FLAG_LEVELSELECT);
	}
	
	public void showOptions() {
		mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
		mLayerSelector.setLayer(LayerConstants.FLAG_OPTIONS);
	}
	
	public void showLeaderboards() {
		mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
		STEActivity activity = ((STEActivity) mResourceManager.getActivity());
		activity.setFastReload(true);
		// When not signed in to Google Play, this only starts the login, so the player must press
		// again afterwards to see the leaderboards.
		if (!GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY)) {
			GSSocialManager.getInstance().login(GSSocialManager.GOOGLE_PLAY);
		} else {
			GSSocialManager.getInstance().getSocialNetwork(GSSocialManager.GOOGLE_PLAY).showLeaderboards();
		}

	}
	
	/**
	 * Same flow as showLeaderboards but opens achievements. The rankings button and Moga index 2
	 * lead here.
	 */
	public void showAchivements() {
		mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
		STEActivity activity = ((STEActivity) mResourceManager.getActivity());
		activity.setFastReload(true);
		if (!GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY)) {
			GSSocialManager.getInstance().login(GSSocialManager.GOOGLE_PLAY);
		} else {
			GSSocialManager.getInstance().getSocialNetwork(GSSocialManager.GOOGLE_PLAY).showAchivements();
		}
	}
	
	public void showFacebook() {
		
		// The online check comes first: offline gives a toast and no sound. Online plays the sound
		// and runs the Facebook catalog item's onPurchase with the resource manager.
		if(STEActivity.isOnline()) {
			mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
			((Facebook)STEActivity.mItemsCatalog.getItemInstance(ItemsCatalog.ITEM_FACEBOOK)).onPurchase(mResourceManager);
		} else {
			mResourceManager.getActivity().runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					Toast.makeText(mResourceManager.getActivity(), 
								   mResourceManager.getActivity().getString(R.string.online), Toast.LENGTH_SHORT).show();
					
				}
			});
		}
			
	}
	
	public void showTwitter() {
		
		// Same flow as showFacebook, using the Twitter catalog item.
		if(STEActivity.isOnline()) {
			mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
			((Twitter)STEActivity.mItemsCatalog.getItemInstance(ItemsCatalog.ITEM_TWITTER)).onPurchase(mResourceManager);
		} else {
			mResourceManager.getActivity().runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					Toast.makeText(mResourceManager.getActivity(), 
								   mResourceManager.getActivity().getString(R.string.online), Toast.LENGTH_SHORT).show();
					
				}
			});
		}
			
	}
	
	public void showCredits() {
				
		mResourceManager.getActivity().runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				// The dialog has three buttons: positive opens the developer's store page, neutral
				// starts a feedback email, and negative only closes it.
				AlertDialog alertDialog = new AlertDialog.Builder(mResourceManager.getActivity()).create();
		        alertDialog.setTitle(mResourceManager.getActivity().getString(R.string.credits));
		        alertDialog.setMessage(mResourceManager.getActivity().getString(R.string.creditsDesc));   
		        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mResourceManager.getActivity().getString(R.string.showMore), new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int which) {
		        	 Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
		        	 mResourceManager.getActivity().startActivity(i);
		      } });
        
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, mResourceManager.getActivity().getString(R.string.feedback), new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int which) {			
	        	 // ACTION_SEND carries a recipient, a subject and an empty body, and createChooser
	        	 // lets the player pick the app that sends it.
	        	 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	        	 emailIntent.setType("plain/text");
	        	 emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@studio.example" });
	        	 emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Save The Earth Feedback");
	        	 emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
	        	 mResourceManager.getActivity().startActivity(Intent.createChooser(emailIntent, "Feedback..."));
	      }});
        
        // The empty listener still gives the button its label, since AlertDialog dismisses itself
        // after any of its buttons is clicked.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mResourceManager.getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int which) {				
	      }});
 
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.show();
				
			}
		});
		
	}
	

    
    public void showGamediscovery() {
		((BaseGameActivity)mResourceManager.getActivity()).setFastReload(true);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.gamediscoveryapp.android"));
		mResourceManager.getActivity().startActivity(browserIntent);
    }
	
	public boolean onBackPressed() {

		// Returns true when the back press was used to close a visible banner, so the caller
		// should not act on it further. Returning false leaves the back press to the caller.
		if(mBanner !=null && mBanner.isVisible()) {
			hideBanner();
			return true;
		} else
			return false;

	}
	
	//MOGA
	private void showMogaSelectedButton() {
		
		// Does nothing without a connected controller, leaving the cursor and list null. With one,
		// the cursor starts over the start button, pulsing between 1 and 1.2 in 0.3 s steps, and
		// the index restarts at 0.
		if(STEActivity.mMogaController.isConnected()) {
			mMogaSelectedSprite = new STESprite(mStartSprite.getX(), mStartSprite.getY(), false, mResourceManager.mWeaponSelectedTextureRegion, mResourceManager);
			attachChild(mMogaSelectedSprite);
			mMogaSelectedSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 1f, 1.2f), new ScaleModifier(0.3f, 1.2f, 1f))));
			this.mMogaSprites = new Vector<STESprite>(5);
			mMogaSprites.add(mStartSprite);
			mMogaSprites.add(mOptionsSprite);
			mMogaSprites.add(mRankingsSprite);
			mMogaSprites.add(mFacebookSprite);
			mMogaSprites.add(mTwitterSprite);
			mMogaCurrentSelected = 0;
		}
	}

	@Override
	public void onMogaAPressed(int action) {
		
		// Acts on release only. If the activity's quit-dialog flag is set, A confirms by finishing
		// the activity. Otherwise it triggers the button under the cursor, with cases 0 to 4 in
		// the order of mMogaSprites.
		if(action == KeyEvent.ACTION_UP) {
			if(((STEActivity)mResourceManager.getActivity()).mIsQuitGameDialogActive) {
				mResourceManager.getActivity().finish();
			} else {
				switch(mMogaCurrentSelected) {
				case 0:
					startGame();
					break;
				case 1:
					showOptions();
					break;
				case 2:
					showAchivements();
					break;
				case 3:
					showFacebook();
					break;
				case 4:
					showTwitter();
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onMogaSelectPressed(int action) {
		// Select opens the credits dialog on release, whatever the cursor position.
		if(action == KeyEvent.ACTION_UP) {
			showCredits();
		}
	}

	@Override
	public void onMogaStartPressed(int action) {
		// Start goes straight to level select on release, ignoring the cursor.
		if(action == KeyEvent.ACTION_UP) {
			startGame();
		}
	}

	@Override
	public void onMogaDownPressed(int action) {
		if(action == KeyEvent.ACTION_UP) {
			if(mMogaSelectedSprite == null) showMogaSelectedButton();	// connected after populateLayer
			// The next index comes from mod applied to the index plus one and the list size. The
			// cursor then slides for 0.2 s from where it is to that sprite's centre.
			mMogaCurrentSelected = mod(mMogaCurrentSelected+1, mMogaSprites.size());
			mMogaSelectedSprite.registerEntityModifier(
					new MoveModifier(0.2f,
							mMogaSelectedSprite.getX(),
							mMogaSelectedSprite.getY(),
							mMogaSprites.get(mMogaCurrentSelected).getX(),
							mMogaSprites.get(mMogaCurrentSelected).getY()));
		}
	}

	@Override
	public void onMogaUpPressed(int action) {
		if(action == KeyEvent.ACTION_UP) {
			if(mMogaSelectedSprite == null) showMogaSelectedButton();
			// Steps back one entry, using mod and the same 0.2 s slide as onMogaDownPressed.
			mMogaCurrentSelected = mod(mMogaCurrentSelected - 1, mMogaSprites.size());
			mMogaSelectedSprite.registerEntityModifier(
					new MoveModifier(0.2f,
					mMogaSelectedSprite.getX(),
					mMogaSelectedSprite.getY(),
					mMogaSprites.get(mMogaCurrentSelected).getX(),
					mMogaSprites.get(mMogaCurrentSelected).getY()));
		}		
	}

	@Override
	public void onMogaLeftMotionEvent(float x, float y) {
		// Only the exact y values -1 and 1 from the left stick move the cursor: -1 to the previous
		// entry and 1 to the next. The x value and in-between y values are ignored.
		if(y == -1) 
			onMogaUpPressed(KeyEvent.ACTION_UP);
		else if( y == 1) {
			onMogaDownPressed(KeyEvent.ACTION_UP);
		}
		
	}
}
