/*
 * Draws the end-of-run overlay with the run's results and routes the player to replay, the shop,
 * leaderboards or ad and offer screens. The owning game layer calls show() when a run ends. show()
 * fills the statistics from GameLayer, stores a new high score, submits leaderboard scores,
 * registers the four buttons and plays the entry animations. Pressing Play Again goes through
 * next(): with option 803 on, the first press of each showing runs one step of a five-step ad
 * rotation. The mContinue flag then lets the following press replay through playAgain(), which
 * restarts the layer and calls hide(). The class also acts as listener for ad and offer-wall
 * callbacks, some of which set mContinue or replay directly.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.ThirdPartyComponents.SwarmManager;
import com.dalveLio.SaveTheEarth.Utils.STEButton;
import com.dalveLio.SaveTheEarth.Utils.STESprite;
import com.pocketchange.android.PocketChange;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.swarmconnect.Swarm;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.vungle.sdk.VunglePub;

import java.text.DecimalFormat;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.ui.activity.BaseGameActivity;

public class GameOver extends Entity implements TapjoyFullScreenAdNotifier, TapjoyEarnedPointsNotifier,
		RevMobAdsListener {
	private static final float APPEAR_TIME = 0.3f;
	private static final int BUTTONS_Y_POSITION = 90;
	private static final int TEXT_Y_POS = 230;
	/**
	 * Used only in showFullScreenAd: on the third ad-gated replay a video ad is tried.
	 */
	private static final int TIMES_BEFORE_SHOWING_VIDEO = 3;
	private Rectangle mBlackRectangle;
	private STESprite mGameOver;
	private STESprite mNewRecord;
	private Rectangle mBlackCurtain;
	private GameLayer mGameLayer;
	private Text mMetersDoneTitle;
	private Text mMetersDoneValue;
	private Text mKillsDoneTitle;
	private Text mKillsDoneValue;
	private Text mStarsCollectedTitle;
	private Text mStarsCollectedValue;
	private ResourceManager mResourceManager;
	private float mCameraWidth;
	private float mCameraHeight;
	private STEButton mPlayAgain;
	private STEButton mButtonRankings;
	private STEButton mButtonGetStars;
	private STEButton mButtonShop;
	private FullscreenAd mFullscreenAd;
	/**
	 * Set when an ad or offer wall has been shown during this showing, so the next Play Again
	 * press replays instead of showing another ad. It is cleared in show().
	 */
	private boolean mContinue = false;
	/**
	 * Counts ad-gated replays across showings. It is not reset by show(), only when the rotation
	 * reaches 5.
	 */
	private int mTimesReplayed = 0;
	private Text mCreditsTxt;
	private DecimalFormat mFormater;

	private RevMobFullscreen mRevMobFullScreen;

	public GameOver(int cameraWidth, int cameraHeight, Entity gameLayer,
			ResourceManager resourceManager) {
		mBlackCurtain = new Rectangle(cameraWidth * 0.5f,
				cameraHeight * 0.5f, cameraWidth, cameraHeight,
				resourceManager.getEngine().getVertexBufferObjectManager());
		mBlackCurtain.setColor(0, 0, 0);
		mBlackCurtain.setAlpha(0.6f);
		attachChild(mBlackCurtain);

		mBlackRectangle = new Rectangle(cameraWidth * 0.5f,
				cameraHeight - 100, cameraWidth, 95,
				resourceManager.getEngine().getVertexBufferObjectManager());
		mBlackRectangle.setColor(0, 0, 0);
		mBlackRectangle.setAlpha(0.6f);

		attachChild(mBlackRectangle);

		mGameOver = new STESprite(cameraWidth * 0.5f, cameraHeight - 100, false,
				resourceManager.mGameOverTextureRegion, resourceManager);
		attachChild(mGameOver);

		mNewRecord = new STESprite(cameraWidth * 0.5f, cameraHeight - 200, false,
				resourceManager.mNewRecordTextureRegion, resourceManager,
				PositionColorTextureCoordinatesShaderProgram.getInstance());
		attachChild(mNewRecord);
		mNewRecord.setVisible(false);
		// The resource manager and camera size are stored before addButtons and addTexts run,
		// because both read these fields.
		mGameLayer = (GameLayer) gameLayer;
		mResourceManager = resourceManager;
		mCameraWidth = cameraWidth;
		mCameraHeight = cameraHeight;

		setVisible(false);
		setIgnoreUpdate(true);
		addButtons();
		addTexts();
		// The ad panel is attached last so that it draws above the buttons and texts.
		mFullscreenAd = new FullscreenAd(this, cameraWidth, cameraHeight, resourceManager);
		attachChild(mFullscreenAd);
	}

	public void show() {
		
		STEActivity.mAdmobManager.show();
		
		mRevMobFullScreen = STEActivity.mRevMob
				.createFullscreen(mResourceManager.getActivity(), this);
		setVisible(true);
		setIgnoreUpdate(false);
		setButtonsVisible(true);
		mContinue = false;
		int meters = (int) mGameLayer.getMeters();
		int levelID = mGameLayer.getLevel();
		// The value texts were created with capacity 50, which bounds what setText can hold.
		mMetersDoneValue.setText("" + meters + " m");
		mKillsDoneValue.setText("" + mGameLayer.getEnemiesDestroyed());
		mStarsCollectedValue.setText("" + mGameLayer.getStars());
		if (mGameLayer.getMissionStars() > 0) {
			// Mission stars are appended to the run's stars, for example 12 stars and 5 mission
			// stars show as "12 + 5".
			mStarsCollectedValue.setText(mStarsCollectedValue.getText() + " + " + mGameLayer.getMissionStars());
		}
		// Values are re-positioned after setText because their widths change. With the text
		// anchored at its centre, x = centre + width/2 + 10 puts the left edge 10 units right of
		// the screen centre; on an 800-wide camera a 60-wide value goes to x = 440, left edge 410.
		// Titles end exactly at the centre.
		mMetersDoneValue.setPosition(mCameraWidth * 0.5f + mMetersDoneValue.getWidth() * 0.5f + 10,
				TEXT_Y_POS);
		mKillsDoneValue.setPosition(mCameraWidth * 0.5f + mKillsDoneValue.getWidth() * 0.5f + 10, TEXT_Y_POS - 30);
		mStarsCollectedValue.setPosition(mCameraWidth * 0.5f + mStarsCollectedValue.getWidth() * 0.5f + 10, TEXT_Y_POS - 60);
		// Both rewards are granted for runs over 500 meters, since the checks are independent.
		if (meters > 100) {
			PocketChange.grantReward("travel_100_meters", 1);
		}
		if (meters > 500) {
			PocketChange.grantReward("travel_500_meters", 1);
		}
		mGameLayer.saveStarsIntoMemory();
		// Credits are read after saveStarsIntoMemory, so the shop button shows the value as it
		// stands after that call.
		mCreditsTxt.setText(mFormater.format(GameData.getInstance().getCredits()));

		// Only a strictly greater distance becomes the new high score for this level. The record
		// sprite then blinks from invisible to opaque and back, once per second, until hide()
		// clears its modifiers.
		if (meters > GameData.getInstance().getHighScore(levelID)) {
			GameData.getInstance().setHighScore(meters, levelID);
			mNewRecord.setVisible(true);
			mNewRecord
					.registerEntityModifier(new LoopEntityModifier(
							new SequenceEntityModifier(
									new AlphaModifier(0.5f, 0, 1),
									new AlphaModifier(0.5f, 1, 0))));
		}
		mResourceManager.getEngine().getScene()
				.registerTouchArea(mButtonShop);
		mResourceManager.getEngine().getScene()
				.registerTouchArea(mButtonGetStars);
		mResourceManager.getEngine().getScene()
				.registerTouchArea(mButtonRankings);
		mResourceManager.getEngine().getScene()
				.registerTouchArea(mPlayAgain);
		
		// The curtain fades to 0.5 alpha over 0.3 seconds, which replaces the 0.6 set in the
		// constructor. The band slides in from x = -500, and the title moves from x = 1000 to 400.
		mBlackCurtain.registerEntityModifier(new AlphaModifier(APPEAR_TIME, 0,
				0.5f));
		mBlackRectangle.registerEntityModifier(new MoveModifier(APPEAR_TIME,
				-500, mBlackRectangle.getY(), mCameraWidth * 0.5f, mBlackRectangle.getY()));
		mGameOver.registerEntityModifier(new MoveXModifier(APPEAR_TIME, 1000, 400));

		if (SwarmManager.getInstance().isReady()) {
			SwarmManager.getInstance().submitScore(
					mGameLayer.getLeaderboardMetersID(), meters);
			SwarmManager.getInstance().submitScore(
					mGameLayer.getLeaderboardsKillsID(),
					mGameLayer.getEnemiesDestroyed());
		}
		// Front-to-back traversal lets later-registered touch areas, such as the ad panel's
		// buttons, be checked before earlier ones. hide() restores back-to-front.
		mResourceManager.getEngine().getScene().setOnAreaTouchTraversalFrontToBack();
	}

	/**
	 * Buttons are unregistered and the record blink is stopped, so the next show() starts from a
	 * clean state.
	 */
	public void hide() {
		STEActivity.mAdmobManager.hide();
		setVisible(false);
		setIgnoreUpdate(true);
		unregisterButtons();
		mNewRecord.setVisible(false);
		mNewRecord.clearEntityModifiers();
		mResourceManager.getEngine().getScene().setOnAreaTouchTraversalBackToFront();
	}

	private void unregisterButtons() {
		mResourceManager.getEngine().getScene()
				.unregisterTouchArea(mButtonShop);
		mResourceManager.getEngine().getScene()
				.unregisterTouchArea(mButtonGetStars);
		mResourceManager.getEngine().getScene()
				.unregisterTouchArea(mButtonRankings);
		mResourceManager.getEngine().getScene()
				.unregisterTouchArea(mPlayAgain);
	}

	private void addTexts() {
		mMetersDoneTitle = new Text(200, 350, mResourceManager.mFont,
				mResourceManager.getActivity().getText(R.string.flew),
				mResourceManager.getEngine()
						.getVertexBufferObjectManager());
		mKillsDoneTitle = new Text(200, 300, mResourceManager.mFont,
				mResourceManager.getActivity().getText(R.string.kills),
				mResourceManager.getEngine()
						.getVertexBufferObjectManager());
		mStarsCollectedTitle = new Text(200, 250, mResourceManager.mFont,
				mResourceManager.getActivity().getText(R.string.starsCollected),
				mResourceManager.getEngine()
						.getVertexBufferObjectManager());

		// The value texts start at placeholder positions; show() sets their text and places them.
		mMetersDoneValue = new Text(200, 350, mResourceManager.mFont, "TODO",
				50, mResourceManager.getEngine()
						.getVertexBufferObjectManager());
		mKillsDoneValue = new Text(200, 300, mResourceManager.mFont, "TODO", 50,
				mResourceManager.getEngine()
						.getVertexBufferObjectManager());
		mStarsCollectedValue = new Text(200, 250, mResourceManager.mFont,
				"TODO", 50,
				mResourceManager.getEngine()
						.getVertexBufferObjectManager());

		mMetersDoneValue.setColor(0.996f, 0.917f, 0);
		mKillsDoneValue.setColor(0.996f, 0.917f, 0);
		mStarsCollectedValue.setColor(0.996f, 0.917f, 0);

		// Titles are right-aligned to the screen centre, in rows 30 units apart starting at
		// TEXT_Y_POS.
		mMetersDoneTitle.setPosition(
				mCameraWidth * 0.5f - mMetersDoneTitle.getWidth() * 0.5f,
				TEXT_Y_POS);
		mKillsDoneTitle.setPosition(
				mCameraWidth * 0.5f - mKillsDoneTitle.getWidth() * 0.5f,
				TEXT_Y_POS - 30);
		mStarsCollectedTitle.setPosition(
				mCameraWidth * 0.5f - mStarsCollectedTitle.getWidth() * 0.5f,
				TEXT_Y_POS - 60);

		attachChild(mMetersDoneTitle);
		attachChild(mKillsDoneTitle);
		attachChild(mStarsCollectedTitle);
		attachChild(mMetersDoneValue);
		attachChild(mKillsDoneValue);
		attachChild(mStarsCollectedValue);
	}

	private void addButtons() {
		mButtonShop = new STEButton(100,
				BUTTONS_Y_POSITION, R.string.shop, mResourceManager) {

			@Override
			protected void onButtonPressed() {
				gotoShop(false);
			}
		};
		mButtonShop.getTextSprite().setPosition(
				mButtonShop.getTextSprite().getX(),
				mButtonShop.getTextSprite().getY() + 10);

		// The credit count is formatted with grouping and at most two decimals, for example 12345
		// becomes "12,345" under a locale that groups with commas.
		mFormater = new DecimalFormat("###,###.##");
		// The credits label is a child of the shop button, placed in the button's local
		// coordinates just below its middle. The button's own label is raised 10 units above it.
		mCreditsTxt = new Text(mButtonShop.getWidth() * 0.5f, mButtonShop.getHeight() * 0.5f - 10,
				mResourceManager.mFont, mFormater.format(GameData.getInstance().getCredits()), 50, mResourceManager.getEngine().getVertexBufferObjectManager());
		mCreditsTxt.setScale(0.7f);
		mButtonShop.attachChild(mCreditsTxt);
		mButtonGetStars = new STEButton(300,
				BUTTONS_Y_POSITION, R.string.getMoreStars,
				mResourceManager.mStarTextureRegion, mResourceManager) {

			@Override
			protected void onButtonPressed() {
				FlurryAgent.logEvent("TAPJOY_GAMEOVER");
				GameOver.this.showTapJoyOffers();
			}
		};
		mButtonGetStars.getSprite().setScale(1.5f);
		mButtonRankings = new STEButton(500,
				BUTTONS_Y_POSITION, R.string.leaderboards,
				mResourceManager.mLeaderBoardIconTextureRegion, mResourceManager) {

			@Override
			protected void onButtonPressed() {
				GameOver.this.gotoRankings();
			}
		};
		mPlayAgain = new STEButton(700,
				BUTTONS_Y_POSITION, R.string.playAgain,
				mResourceManager) {

			@Override
			protected void onButtonPressed() {
				GameOver.this.next();
			}
		};
		attachChild(mButtonShop);
		attachChild(mButtonGetStars);
		attachChild(mButtonRankings);
		attachChild(mPlayAgain);
	}

	/**
	 * Hiding the buttons also unregisters their touch areas. Showing them does not register them
	 * again; show() does that separately.
	 */
	private void setButtonsVisible(boolean visible) {
		mPlayAgain.setVisible(visible);
		mButtonRankings.setVisible(visible);
		mButtonGetStars.setVisible(visible);
		mButtonShop.setVisible(visible);
		if (!visible) {
			unregisterButtons();
		}
	}

	/**
	 * The game layer is restarted with false before this overlay hides itself. Both the ad panel's
	 * close button and the failure and rotation paths arrive here.
	 */
	public void playAgain() {
		mGameLayer.playAgain(false);
		hide();
	}

	private void gotoRankings() {
		Log.v("SaveTheEarth", "GameOver: Rankings Pressed");
		((BaseGameActivity)mResourceManager.getActivity()).setFastReload(true);
		// When not logged in, the manager is initialized instead of opening the dashboard, so the
		// player must press again once logged in.
		if (!Swarm.isLoggedIn()) {
			SwarmManager.getInstance().initialize(mResourceManager.getActivity());
		} else {
			Swarm.showDashboard();
		}

	}
	
	private void gotoShop(boolean goDirectToCreditsTab)
	{
		Log.v("SaveTheEarth", "GameOver: GotoShop Pressed");
		// Layer index 2 of the layer selector is opened.
		mGameLayer.getLayerSelector().setLayer(2);
	}

	private void next() {
		Log.v("SaveTheEarth", "GameOver: Next Pressed");
		// With option 803 enabled, an ad is shown once before replaying
		if (GameData.getInstance().isOptionEnabled(803)
				&& !mContinue) {
			STEActivity.mAdmobManager.hide();
			showFullScreenAd();
			mContinue = true;
		} else {
			playAgain();
		}
	}

	private void showFullScreenAd() {
		mTimesReplayed++;
		// The rotation repeats every five ad-gated replays. On counts 1 and 4 the fullscreen ad
		// object from show() is displayed. On count 3 a video plays if one is available, with
		// sound following option 800. Count 5 resets the counter and replays with no ad. Count 2,
		// and count 3 when no video is available, show the in-house panel with this screen's
		// buttons hidden. Only the last two cases replay without another press: count 5 directly,
		// and the panel through its close button.
		if (mTimesReplayed == 1 || mTimesReplayed == 4) {
			BaseGameActivity bga = ((BaseGameActivity) mResourceManager
					.getActivity());
			bga.setFastReload(true);
			mRevMobFullScreen.show();
		} else if (mTimesReplayed == TIMES_BEFORE_SHOWING_VIDEO
				&& VunglePub.isVideoAvailable()) {

			((BaseGameActivity) mResourceManager.getActivity())
					.setFastReload(true);
			VunglePub.setSoundEnabled(GameData.getInstance().isOptionEnabled(800));
			VunglePub.displayAdvert();
		} else if (mTimesReplayed >= 5) {
			mTimesReplayed = 0;
			playAgain();
		} else {
			this.setButtonsVisible(false);
			mFullscreenAd.show();
		}

	}

	public void showTapJoyOffers() {
		((BaseGameActivity) mResourceManager.getActivity()).setFastReload(true);
		Log.v("SaveTheEarth", "GameOver: Showing ad");
		// This overlay is set as the points notifier before the offers open, so earned points
		// arrive in earnedTapPoints.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
		// After the offer wall the next Play Again press replays without an ad.
		mContinue = true;
	}

	/**
	 * The five ad listener callbacks do nothing; a replay after that ad waits for the next Play
	 * Again press.
	 */
	@Override
	public void onRevMobAdDismiss() {
	}

	@Override
	public void onRevMobAdDisplayed() {
	}

	@Override
	public void onRevMobAdNotReceived(String arg0) {

	}

	@Override
	public void onRevMobAdReceived() {
	}

	@Override
	public void onRevMobAdClicked() {
	}

	@Override
	public void getFullScreenAdResponse() {
		Log.v("SaveTheEarth", "GameOver: Showing ad");
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
		TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
	}

	@Override
	public void getFullScreenAdResponseFailed(int arg0) {
		Log.v("SaveTheEarth", "GameOver: Add not done");
		// When no ad can be shown, the game replays at once so the player is not left waiting.
		playAgain();
	}

	@Override
	public void earnedTapPoints(int points) {
		// Points are forwarded to the activity's shared listener, and the next Play Again press
		// replays without an ad.
		STEActivity.mTapjoyListener.earnedTapPoints(points);
		mContinue = true;
	}
}
