/*
 * Shows the end-of-run results screen over the game: a dimming curtain, a title strip, the run's
 * stats, four buttons, a rankings panel and, when ads are enabled, a full-screen ad panel. The
 * constructor builds everything hidden. show() fills in the values, stores a new high score,
 * registers the button touch areas, submits scores and animates the overlay in; hide() undoes
 * this. The Play Again button goes through next(), which may present an ad first. The ad callbacks
 * then set mHasBeenAdDisplayed, so the next press restarts the game. While the screen is visible,
 * Moga controller input is routed here, and it is handed back to the game layer on hide.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameOver;

import android.util.Log;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.ThirdPartyComponents.Ads.adListener;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.Moga.MogaListener;
import com.dalveLio.SaveTheEarth.Utils.STEButton;
import com.dalveLio.SaveTheEarth.Utils.STESprite;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;

import java.text.DecimalFormat;
import java.util.Vector;

import net.belvevex.lib.social.GSSocialManager;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Implements the Tapjoy, Moga and ad listener interfaces so this instance can be registered
 * directly as the listener for each of them.
 */
public class GameOver extends Entity implements TapjoyFullScreenAdNotifier,TapjoyEarnedPointsNotifier, MogaListener,adListener{
	// ===========================================================
	// Constants
	// ===========================================================
	private static final float APPEAR_TIME = 0.3f;
	private static final int BUTTONS_Y_POSITION = 90;
	/**
	 * Y of the first stats row; show() and addTexts() place the second and third rows 30 and 60
	 * units below it.
	 */
	private static final int TEXT_Y_POS = 230;
	
	// RESOURCES
	private ResourceManager mResourceManager;
	
	//Moga Controller
	private int mMogaCurrentSelected;
	/**
	 * Index order here is what onMogaAPressed switches on: 0 play again, 1 shop, 2 get stars, 3
	 * rankings.
	 */
	private Vector<STESprite> mMogaSprites;
	private STESprite mMogaSelectedSprite;
	
	/**
	 * Created only when the ads option is enabled at construction; otherwise it stays null.
	 */
	private FullscreenAd mFullscreenAd;
	
	//Main Sprites
	private Rectangle mBlackRectangle;

	//Text Sprites
	private Text mMetersDone;
	private Text mKillsDone;
	private Text mStarsCollected;
	private Text mMetersDoneValue;
	private Text mKillsDoneValue;
	private Text mStarsCollectedValue;

	//Buttons
	private STEButton mButtonRankings;
	private STEButton mButtonShop;
	private STEButton mButtonGetStars;
	private STEButton mPlayAgain;

	//NewRecord
	private STESprite mNewRecord;
	
	//Game
	private GameLayer mGameLayer;

	private STESprite mGameOver;
	private Rectangle mBlackCurtain;

	private DecimalFormat mFormater;

	private Text mCreditsTxt;

	private float mCameraWidth;

	/**
	 * Reset to false on every show(). It is set by the Tapjoy offers, by earned points and by an
	 * ad being hidden; while true, next() restarts directly without an ad.
	 */
	private boolean mHasBeenAdDisplayed = false;

	/**
	 * True from showFullScreenAd until onAdHidded. While true, Moga A, left and right are ignored
	 * and B dismisses the ad.
	 */
	private boolean mIsAdBeignDisplayed = false;

	/**
	 * Counts ad presentations across every show() of this instance, because show() does not reset
	 * it; showFullScreenAd cycles it back to 0 after 5.
	 */
	private int mTimesReplayed = 0;

	private Rankings mRankings;

	// ===========================================================
	// Constructors
	// ===========================================================
	public GameOver(int pCameraWidth,int pCameraHeight,Entity pGameLayer, ResourceManager pResourceManager){
		
		// AndEngine GLES2 positions are entity centres, so a camera-sized rectangle at half width
		// and height covers the whole screen.
		mBlackCurtain = new Rectangle(pCameraWidth*0.5f, pCameraHeight*0.5f, pCameraWidth, pCameraHeight,pResourceManager.getEngine().getVertexBufferObjectManager());
		mBlackCurtain.setColor(0.0f, 0.0f, 0.0f);
		mBlackCurtain.setAlpha(0.6f);
		attachChild(mBlackCurtain);
		
		//Init black rectangle
		mBlackRectangle = new Rectangle(pCameraWidth*0.5f, pCameraHeight-100, pCameraWidth, 95,pResourceManager.getEngine().getVertexBufferObjectManager());
		mBlackRectangle.setColor(0.0f, 0.0f, 0.0f);
		mBlackRectangle.setAlpha(0.6f);
		attachChild(mBlackRectangle);
		
		//Init GameOver Title
		mGameOver = new STESprite(pCameraWidth*0.5f, pCameraHeight-100, false, pResourceManager.mGameOverTextureRegion,pResourceManager);
		attachChild(mGameOver);
		
		//Init NewRecord Sprite
		mNewRecord = new STESprite(pCameraWidth*0.5f, pCameraHeight-200, false, pResourceManager.mNewRecordTextureRegion,pResourceManager,PositionColorTextureCoordinatesShaderProgram.getInstance());
		attachChild(mNewRecord);
		mNewRecord.setVisible(false);
		
		// pGameLayer must really be a GameLayer, or this cast throws ClassCastException.
		mGameLayer = (GameLayer)pGameLayer;
		mResourceManager =pResourceManager;
		
		mCameraWidth = pCameraWidth;
		
		//Hide by default
		setVisible(false);
		// Stops modifiers and updates from running while the screen is hidden; show() turns
		// updates back on.
		setIgnoreUpdate(true);
		
		//Add Buttons and Text
		addButtons();
		addTexts();
		
		//Add rankings
		
		mRankings = new Rankings(mResourceManager);
		mRankings.setPosition(600,280);
		mRankings.setScale(0.7f);
		attachChild(mRankings);
		
		if(GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_ADS) )
		{
			Log.v("SaveTheEarth","Game Over: Init (Creating ads");
			mFullscreenAd = new FullscreenAd(this,pCameraWidth,pCameraHeight,pResourceManager);
			mFullscreenAd.setListener(this);
			attachChild(mFullscreenAd);
			
			// Preloads an ad so one is ready when Play Again is first pressed.
			STEActivity.mAdsManager.fetchAd(-1);
		}
		
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void show(){
		STEActivity.mAdmobManager.show();
		
		STEActivity.mMogaController.setListener(this);
//		Setting the GameOver Visible and ignore update
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		
		setButtonsVisible(true);
		
		// Lets the first Play Again press after each game over present an ad again.
		mHasBeenAdDisplayed = false;
		
//		Updating the values
		int lMeters = (int)mGameLayer.getMeters();
		int lLevel = mGameLayer.getLevel();
		mMetersDoneValue.setText(lMeters+" m");
		mKillsDoneValue.setText(""+mGameLayer.getEnemiesDestroyed());
		mStarsCollectedValue.setText(""+mGameLayer.getStars());
		// Mission stars are appended to the run's stars, so 12 stars plus 5 mission stars reads
		// "12 + 5".
		if(mGameLayer.getMissionStars() > 0){
			mStarsCollectedValue.setText(mStarsCollectedValue.getText() + " + "+ mGameLayer.getMissionStars());
		}
		
		//Texts position : compute it each time because the scores can have variable numbers
		mMetersDoneValue.setPosition(mCameraWidth*0.5f+mMetersDoneValue.getWidth()*0.5f+10 ,TEXT_Y_POS);
		// Each value's left edge sits 10 units right of the centre. For example, with a camera 800
		// wide and a value 60 wide, x = 400 + 30 + 10 = 440, so the text spans 410 to 470.
		mKillsDoneValue.setPosition(mCameraWidth*0.5f+mKillsDoneValue.getWidth()*0.5f+10,TEXT_Y_POS-30);
		mStarsCollectedValue.setPosition(mCameraWidth*0.5f+mStarsCollectedValue.getWidth()*0.5f+10,TEXT_Y_POS-60);
		
		//Add the stars collected into the data base
		mGameLayer.saveStarsIntoMemory();
		
		// Credits are re-read from GameData on every show instead of keeping the value formatted
		// at construction.
		mCreditsTxt.setText(mFormater.format(GameData.getInstance().getCredits()));
		
		// Only a strictly greater distance counts as a record for this level; equalling the old
		// score shows nothing.
		if (lMeters > GameData.getInstance().getHighScore(lLevel)){
			GameData.getInstance().setHighScore(lMeters,lLevel);
			mNewRecord.setVisible(true);
			// One-second fade-out and fade-in loop; hide() clears it and hides the sprite again.
			mNewRecord.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f,0.0f,1.0f),new AlphaModifier(0.5f,1.0f,0.0f))));

		}
		
		//Register the buttons as touch areas of the scene
		mResourceManager.getEngine().getScene().registerTouchArea(mButtonShop);
		// These touch areas exist only while the screen is shown; hide() and
		// setButtonsVisible(false) unregister them.
		mResourceManager.getEngine().getScene().registerTouchArea(mButtonGetStars);
		mResourceManager.getEngine().getScene().registerTouchArea(mButtonRankings);
		mResourceManager.getEngine().getScene().registerTouchArea(mPlayAgain);
		
//		Appear Animation Black Curtain
		mBlackCurtain.registerEntityModifier(new AlphaModifier(APPEAR_TIME,0.0f,0.5f));
		
		//Apear Black Rectangle
		mBlackRectangle.registerEntityModifier(new MoveModifier(APPEAR_TIME, -500, mBlackRectangle.getY(), mCameraWidth*0.5f, mBlackRectangle.getY()));
		
		//Apear GameOver Text
		mGameOver.registerEntityModifier(new MoveXModifier(APPEAR_TIME, 1000,400));
		
		// Submit Score
	    GSSocialManager.getInstance().submitScore(GSSocialManager.GOOGLE_PLAY, mGameLayer.getLeaderboardMetersID_google(), lMeters);
	    // Kills are submitted to a second leaderboard alongside the distance.
	    GSSocialManager.getInstance().submitScore(GSSocialManager.GOOGLE_PLAY, mGameLayer.getLeaderboardKillsID_google(), mGameLayer.getEnemiesDestroyed());
	    
		// While the overlay is up, touches are offered front to back so the overlay's buttons get
		// them first; hide() restores back-to-front traversal.
		mResourceManager.getEngine().getScene().setOnAreaTouchTraversalFrontToBack();
		
		mRankings.show(mGameLayer.getLeaderboardMetersID_google());
	}
	
	/**
	 * Reverses show(). It also fetches a fresh ad when ads are enabled, so one is ready for the
	 * next game over.
	 */
	public void hide(){
		
		Log.v("SaveTheEarth","Game Over: Init Hiding ads and getting the new ones");
		STEActivity.mAdmobManager.hide();
		if(GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_ADS) )
		{
				
			STEActivity.mAdsManager.hide();
			STEActivity.mAdsManager.fetchAd(-1);
		}
		setVisible(false);
		this.setIgnoreUpdate(true);
		unregisterButtons();
		mNewRecord.setVisible(false);
		mNewRecord.clearEntityModifiers();
		// Returns Moga input to the game layer that show() took it from.
		STEActivity.mMogaController.setListener(mGameLayer);
		mResourceManager.getEngine().getScene().setOnAreaTouchTraversalBackToFront();
	}
	
	private void unregisterButtons(){
//		Remove the scene to the buttons
		mResourceManager.getEngine().getScene().unregisterTouchArea(mButtonShop);
		mResourceManager.getEngine().getScene().unregisterTouchArea(mButtonGetStars);
		mResourceManager.getEngine().getScene().unregisterTouchArea(mButtonRankings);
		mResourceManager.getEngine().getScene().unregisterTouchArea(mPlayAgain);
	}
	
	private void addTexts(){
//		Creating the result texts
		mMetersDone = new Text(200, TEXT_Y_POS +120, mResourceManager.mFont,  mResourceManager.getActivity().getText(R.string.flew),mResourceManager.getEngine().getVertexBufferObjectManager());
		mKillsDone = new Text(200, TEXT_Y_POS +70, mResourceManager.mFont,  mResourceManager.getActivity().getText(R.string.kills),mResourceManager.getEngine().getVertexBufferObjectManager());
		mStarsCollected = new Text(200, TEXT_Y_POS +20, mResourceManager.mFont,  mResourceManager.getActivity().getText(R.string.starsCollected),mResourceManager.getEngine().getVertexBufferObjectManager());

		// The value texts are created with room for 50 characters, which the strings set in show()
		// have to fit within.
		mMetersDoneValue= new Text(200, TEXT_Y_POS +120, mResourceManager.mFont,  "TODO", 50,mResourceManager.getEngine().getVertexBufferObjectManager());
		mKillsDoneValue= new Text(200, TEXT_Y_POS +70, mResourceManager.mFont,  "TODO", 50,mResourceManager.getEngine().getVertexBufferObjectManager());
		mStarsCollectedValue= new Text(200, TEXT_Y_POS +20, mResourceManager.mFont,  "TODO", 50,mResourceManager.getEngine().getVertexBufferObjectManager());

		mMetersDoneValue.setColor(0.996f,0.917f,0.000f);
		mKillsDoneValue.setColor(0.996f,0.917f,0.000f);
		mStarsCollectedValue.setColor(0.996f,0.917f,0.000f);
		
		
		// Labels are placed so their right edge meets the screen centre, mirroring the values
		// placed to the right of it in show().
		mMetersDone.setPosition(mCameraWidth*0.5f-mMetersDone.getWidth()*0.5f,TEXT_Y_POS);
		mKillsDone.setPosition(mCameraWidth*0.5f-mKillsDone.getWidth()*0.5f,TEXT_Y_POS-30);
		mStarsCollected.setPosition(mCameraWidth*0.5f-mStarsCollected.getWidth()*0.5f,TEXT_Y_POS-60);
		
		attachChild(mMetersDone);
		attachChild(mKillsDone);
		attachChild(mStarsCollected);
		attachChild(mMetersDoneValue);
		attachChild(mKillsDoneValue);
		attachChild(mStarsCollectedValue);
	}
	
	private void addButtons(){
//		Adding Buttons
		mButtonShop = new STEButton(100,BUTTONS_Y_POSITION,R.string.shop,mResourceManager) {
			@Override
			protected void onButtonPressed() {
				gotoShop(false);
			}
		};
		// Raises the button label 10 units to make room for the credits line attached below it.
		mButtonShop.getTextSprite().setPosition(mButtonShop.getTextSprite().getX(), mButtonShop.getTextSprite().getY()+10);
		

//		Credits
		mFormater = new DecimalFormat("###,###.##");
		// Coordinates are local to the shop button: horizontally centred, 10 units under its
		// middle.
		mCreditsTxt = new Text(mButtonShop.getWidth()*0.5f, mButtonShop.getHeight()*0.5f-10, mResourceManager.mFont, mFormater.format(GameData.getInstance().getCredits()),50,mResourceManager.getEngine().getVertexBufferObjectManager());
		mCreditsTxt.setScale(0.7f);
		mButtonShop.attachChild(mCreditsTxt);
		
		mButtonGetStars = new STEButton(300,BUTTONS_Y_POSITION,R.string.getMoreStars,mResourceManager.mStarTextureRegion, mResourceManager) {
			@Override
			protected void onButtonPressed() {
				FlurryAgent.logEvent("TAPJOY_GAMEOVER");
				showTapJoyOffers();
			}
		};
		mButtonGetStars.getSprite().setScale(1.5f);
		
		mButtonRankings = new STEButton(500,BUTTONS_Y_POSITION,R.string.leaderboards,mResourceManager.mLeaderBoardIconTextureRegion, mResourceManager) {
			@Override
			protected void onButtonPressed() {
				gotoRankings();
			}
		};
		
		mPlayAgain = new STEButton(700,BUTTONS_Y_POSITION,R.string.playAgain, mResourceManager) {
			@Override
			protected void onButtonPressed() {
				next();
			}
		};
		
		
		
		
//		Attach TO SCREEN
		attachChild(mButtonShop);
		attachChild(mButtonGetStars);
		attachChild(mButtonRankings);
		attachChild(mPlayAgain);
		
		// Needs the buttons above to exist, because the cursor starts on mPlayAgain and the list
		// holds all four buttons.
		populateMoga();
	}
	/**
	 * Hiding also unregisters the touch areas, but showing does not register them; show() does
	 * that on its own.
	 */
	private void setButtonsVisible(boolean pVisible){
		mPlayAgain.setVisible(pVisible);
		mButtonRankings.setVisible(pVisible);
		mButtonGetStars.setVisible(pVisible);
		mButtonShop.setVisible(pVisible);
		if(!pVisible){
			unregisterButtons();
		}
	}

	/**
	 * Restarts the game layer before hiding the overlay, which also gives Moga input back to the
	 * game layer.
	 */
	public void playAgain(){
		
		
		
		mGameLayer.playAgain(false);
		this.hide();
	}
	
	private void gotoRankings(){
		Log.v("SaveTheEarth","GameOver: Rankings Pressed");
		mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
		
		STEActivity activity = (STEActivity)mResourceManager.getActivity();
		// Set before leaving for the leaderboard or login screen.
		activity.setFastReload(true);

		
		
		// When not logged in, this press only starts the login; the leaderboard is not opened
		// afterwards.
		if (GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY)) 
	    {
            GSSocialManager.getInstance().getSocialNetwork(GSSocialManager.GOOGLE_PLAY).showLeaderboards(mGameLayer.getLeaderboardMetersID_google());
	    }
		else 
		{
			GSSocialManager.getInstance().login(GSSocialManager.GOOGLE_PLAY);
		} 
		
	}
	
	/**
	 * The parameter is not used; both the touch button and Moga A switch to the shop layer in the
	 * same way.
	 */
	private void gotoShop(boolean pGoDirectToCreditsTab){
		Log.v("SaveTheEarth","GameOver: GotoShop Pressed");
	
		mGameLayer.getLayerSelector().setLayer(LayerConstants.FLAG_SHOP);
	}
	
	private void next(){
		Log.v("SaveTheEarth","GameOver: Next Pressed");
		// An ad is attempted only when ads are enabled and none has counted as displayed since
		// show(); otherwise the game restarts at once.
		if(GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_ADS)&& !mHasBeenAdDisplayed){
			STEActivity.mAdmobManager.hide();
			showFullScreenAd();
		}else{
			playAgain();
		}
	}

	/**
	 * Chooses how to show the ad from the replay count. Counts 1 and 4 try the ad manager with
	 * argument 4, then 3, then the built-in panel. Counts 3 and 5 or more try 2, then 4, then 3,
	 * then the panel. Any other count, 2 here, goes straight to the panel. The sequence of counts
	 * runs 1, 2, 3, 4, 5, then wraps to 1.
	 */
	private void showFullScreenAd() {
		Log.v("SaveTheEarth","ADD DISPLAYED");
		mTimesReplayed++;
		mIsAdBeignDisplayed = true;
		if(mMogaSelectedSprite != null){
			mMogaSelectedSprite.setVisible(false);
		}
		// Registers this instance so onAdHidded runs when the ad closes.
		STEActivity.mAdsManager.setListener(this);
		if(mTimesReplayed == 1 || mTimesReplayed == 4){
			
			if (!STEActivity.mAdsManager.showFullScreenAd(4, null)) {
				if(!STEActivity.mAdsManager.showFullScreenAd(3, null)) {
					showBelvevexFallbackFullScreenAd();
				}
			}
			
			
			
			
		}else if( mTimesReplayed == 3 ){
			
			if (!STEActivity.mAdsManager.showFullScreenAd(2, null)) {
				if (!STEActivity.mAdsManager.showFullScreenAd(4, null)) {
					if(!STEActivity.mAdsManager.showFullScreenAd(3, null)) {
						showBelvevexFallbackFullScreenAd();
					}
				}
			}
		} else if( mTimesReplayed >= 5 ){
			
			// Reset so the next call increments back to 1 and the cycle starts over.
			mTimesReplayed = 0;
			
			if (!STEActivity.mAdsManager.showFullScreenAd(2, null)) {
				if (!STEActivity.mAdsManager.showFullScreenAd(4, null)) {
					if(!STEActivity.mAdsManager.showFullScreenAd(3, null)) {
						showBelvevexFallbackFullScreenAd();
					}
				}
			}
		}else{
			
			showBelvevexFallbackFullScreenAd();
		}
	}
	
	/**
	 * setButtonsVisible(false) also unregisters the touch areas, so buttons under the panel cannot
	 * be pressed.
	 */
	private void showBelvevexFallbackFullScreenAd(){
//		Hide Buttons
		setButtonsVisible(false);
		mFullscreenAd.show();
	}
	
	public void showTapJoyOffers(){
		((BaseGameActivity)mResourceManager.getActivity()).setFastReload(true);

		
		Log.v("SaveTheEarth","GameOver: Showing tapjoy offers");
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
		// Counted as an ad display right away, so pressing Play Again after returning skips the
		// full-screen ad.
		mHasBeenAdDisplayed = true;
	}
	
	/**
	 * This callback will notify the app if a full screen ad has been loaded.
	 */
	@Override
	public void getFullScreenAdResponse() {
		Log.v("SaveTheEarth","GameOver: tapjoy response ok");
		// Re-registers this instance for earned-point callbacks once an ad has loaded.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
	}

	/**
	 * This callback will notify the app if a full screen ad has failed to load.
	 */
	@Override
	public void getFullScreenAdResponseFailed(int pError) {
		Log.v("SaveTheEarth","GameOver: tapjoy response failed");
	}

	@Override
	public void earnedTapPoints(final int pPoints) {
		// Forwards to the activity-wide Tapjoy listener before marking an ad as displayed.
		STEActivity.mTapjoyListener.earnedTapPoints(pPoints);
		mHasBeenAdDisplayed = true;
	}

	/////////////////////////////////////////////////////////////////////////////// MOGA
	
	public void populateMoga() {
		// Builds the cursor only when a controller is connected at build time; otherwise the
		// cursor and list stay null until a left or right press calls this.
		if(STEActivity.mMogaController.isConnected()){
			//Add Moga Selected Sprite
			mMogaSelectedSprite = new STESprite(mPlayAgain.getX(),mPlayAgain.getY(), false, mResourceManager.mButtonSelectedTextureRegion,mResourceManager);
			attachChild(mMogaSelectedSprite);
			// Pulses the cursor between scale 1 and 1.2, at 0.3 seconds each way.
			mMogaSelectedSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 1, 1.2f),new ScaleModifier(0.3f,1.2f,1))));
			
//			Moga Sprites
			mMogaSprites = new Vector<STESprite>(5);
			// These four entries are the only ones the list ever holds, so the cursor index runs
			// from 0 to 3.
			mMogaSprites.add(mPlayAgain);
			mMogaSprites.add(mButtonShop);
			mMogaSprites.add(mButtonGetStars);
			mMogaSprites.add(mButtonRankings);
			mMogaCurrentSelected = 0;
		}
		
	}

	@Override
	public void onMogaStartPressed(int action) {
		//Nothing
	}

	@Override
	public void onMogaSelectPressed(int action) {
//		Nothing
	}

	@Override
	public void onMogaAPressed(int action) {
		// A acts on key down, while left and right act on key up.
		if(action == KeyEvent.ACTION_DOWN && !mIsAdBeignDisplayed){
			switch (mMogaCurrentSelected) {
			case 0:
				next();
				break;
			case 1:
				gotoShop(true);
				break;
			case 2:
				showTapJoyOffers();
				break;
			case 3:
				gotoRankings();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onMogaBPressed(int action) {
		// B only closes an ad that is on screen.
		if(action == KeyEvent.ACTION_UP && mIsAdBeignDisplayed){
			STEActivity.mAdsManager.hide();
		}
	}

	@Override
	public void onMogaXPressed(int action) {
//		Nothing
	}

	@Override
	public void onMogaYPressed(int action) {
//		Nothing
	}

	@Override
	public void onMogaR1Pressed(int action) {
//		Nothing
		
	}

	@Override
	public void onMogaR2Pressed(int action) {
//		Nothing
	}

	@Override
	public void onMogaL1Pressed(int action) {
//		Nothing
	}

	@Override
	public void onMogaL2Pressed(int action) {
//		Nothing
	}

	@Override
	public void onMogaUpPressed(int action) {
//		Nothing
	}

	@Override
	public void onMogaDownPressed(int action) {
//		Nothing
	}

	@Override
	public void onMogaRightPressed(int action) {
		if(action == KeyEvent.ACTION_UP && !mIsAdBeignDisplayed){
			// Covers a controller that connected after this screen was built.
			if(mMogaSelectedSprite == null) populateMoga();	// connected after the screen was built
			// Wraps the cursor: from index 3, one step right gives mod(4, 4) = 0.
			mMogaCurrentSelected = mod(mMogaCurrentSelected+1, mMogaSprites.size());
			updateMogaCursor();
		}
		
	}

	@Override
	public void onMogaLeftPressed(int action) {
		if(action == KeyEvent.ACTION_UP && !mIsAdBeignDisplayed){
			if(mMogaSelectedSprite == null) populateMoga();
			mMogaCurrentSelected = mod(mMogaCurrentSelected-1, mMogaSprites.size());
			updateMogaCursor();
		}
	}

	private void updateMogaCursor() {
		// Moves the cursor over 0.2 seconds from where it is now to the selected button's centre.
		mMogaSelectedSprite.registerEntityModifier(new MoveModifier(0.2f,mMogaSelectedSprite.getX(),mMogaSelectedSprite.getY(), mMogaSprites.get(mMogaCurrentSelected).getX(), mMogaSprites.get(mMogaCurrentSelected).getY()));
		
	}

	@Override
	public void onMogaLeftMotionEvent(float xValue, float yValue) {
//		Nothing
		
	}

	@Override
	public void onMogaRightMotionEvent(float zValue, float rzValue) {
//		Nothing
		
	}
	
	/**
	 * Unlike Java's %, which keeps the sign of m, this always returns a value from 0 to n-1. For
	 * example, mod(-1, 4): -1 % 4 is -1, and adding 4 gives 3. n must not be zero.
	 */
	public int mod(int m, int n) { 
		int mod = m % n; 
		if (mod < 0) { 
		mod += n; 
		} 
		return mod; 
		} 

	@Override
	public void onAdHidded() {
		Log.v("SaveTheEarth","Add Hided");
		// Marks the ad as shown, so the next Play Again press restarts directly, and re-enables
		// Moga navigation.
		mHasBeenAdDisplayed = true;
		mIsAdBeignDisplayed = false;
		if(mMogaSelectedSprite != null){
			mMogaSelectedSprite.setVisible(true);
		}
	}
}
