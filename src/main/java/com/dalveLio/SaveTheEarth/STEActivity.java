/*
 * Android activity that starts the game on AndEngine. The engine callbacks run in order.
 * onCreateEngineOptions makes the 800x480 camera with a HUD. onCreateResources builds the
 * LayerSelector and ResourceManager but loads only fonts, and onCreateScene routes touches that no
 * touch area took to the current layer. onPopulateScene builds the shared physics world, mission
 * manager and inventory, registers every layer and starts the loading screen. onCreate prepares
 * saved data, the Moga controller and the ad, analytics, social and billing services, several of
 * them in public static fields that other classes read. onBackPressed picks an action by the
 * current layer's flag.
 */
package com.dalveLio.SaveTheEarth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.badlogic.gdx.math.Vector2;
import com.dalveLio.SaveTheEarth.Billing.Billing;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.LevelSelect.LevelSelectLayer;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.LoadingScreenLayer;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.MenuLayer;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.OptionsLayer;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.ShopLayer;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.WorldFour;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.WorldOne;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.WorldThree;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.WorldTwo;
import com.dalveLio.SaveTheEarth.Layers.GenericLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.ThirdPartyComponents.AdmobManager;
import com.dalveLio.SaveTheEarth.ThirdPartyComponents.Ads.AdsManager;
import com.dalveLio.SaveTheEarth.ThirdPartyComponents.TapjoyListener;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.Moga.MogaController;
import com.dalveLio.SaveTheEarth.Utils.Popup;
import com.dalveLio.SaveTheEarth.Utils.ShakeCamera;
import com.flurry.android.FlurryAgent;

import net.belvevex.lib.social.GSSocialManager;
import net.belvevex.lib.social.GSUserData;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.ui.activity.LayoutGameActivity;

public class STEActivity extends LayoutGameActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Key for FlurryAgent sessions, opened in onStart and closed in onStop.
	 */
	private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	/**
	 * Passed to AdmobManager in onCreate.
	 */
	private static final String ADMOB_ID = "YOUR_ADMOB_ID";

	// ===========================================================
	// Fields
	// ===========================================================

	public static ItemsCatalog mItemsCatalog;
	public static Popup mPopup;
	public static AdmobManager mAdmobManager;
	public static AdsManager mAdsManager;
	public static Billing mBilling;
	/**
	 * Created in onCreate before super.onCreate; its onResume, onPause and onDestroy follow the
	 * activity's.
	 */
	public static MogaController mMogaController;
	public static TapjoyListener mTapjoyListener;
	// No GL context is asked here: the largest texture side of a common GLES2 device
	public static int MAX_TEXTURE_SIZE = 2048;
	/**
	 * Width of the display in physical pixels, read in onCreate, unlike the fixed 800-unit camera
	 * width.
	 */
	public static int DEVICE_RAW_WIDTH;

	/**
	 * Application context set in onCreate, so the static isOnline can reach the connectivity
	 * service; calling isOnline before onCreate would dereference null.
	 */
	private static Context mContext;

	/**
	 * Set while a quit dialog is shown so a second back press doesn't open another; each dialog's
	 * dismiss listener clears its own flag.
	 */
	public boolean mIsQuitGameDialogActive = false;
	public boolean mIsQuitLevelDialogActive = false;
	/**
	 * Public so the open quit-level dialog can be reached from outside this class.
	 */
	public AlertDialog mQuitLevelAlertDialog;

	private ShakeCamera mCamera;
	private LayerSelector mLayerSelector;
	private ResourceManager mResourceManager;

	// ===========================================================
	// Engine
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Same 800x480 size as the screen that HeroControllerTest clamps the hero to.
		mCamera = new ShakeCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 500f, 500f, 5f);
		// The HUD later holds the inventory, which is drawn over every layer.
		mCamera.setHUD(new HUD());
		// Fullscreen and fixed landscape; the ratio policy keeps the 800:480 ratio on other screen
		// shapes.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		// Needed so one finger can hold the joystick while another fires.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Fonts first: the loading screen writes with them; it loads the textures and sounds itself
		mLayerSelector = new LayerSelector(this);
		mResourceManager = new ResourceManager(mLayerSelector, this, mEngine);
		mResourceManager.loadFonts();
		// Signals the engine to go on to onCreateScene; textures and sounds are not loaded yet.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		final Scene scene = new Scene();
		// The first child holds the layers (GenericLayer.populateLayer)
		scene.attachChild(new Entity());
		// Touches no touch area took go to the current layer
		scene.setOnSceneTouchListener((pScene, pSceneTouchEvent) -> {
			mLayerSelector.getCurrentLayer().onTouch(pSceneTouchEvent, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			// Returning true marks every touch as handled.
			return true;
		});
		pOnCreateSceneCallback.onCreateSceneFinished(scene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// The hero's cape; it steps while the FX option is on (OptionsLayer toggles it)
		final PhysicsWorld physicsWorld = new PhysicsWorld(new Vector2(-SensorManager.GRAVITY_EARTH, 0), false);
		// With FX off at start, the world is never registered and so never steps; it is still
		// passed to OptionsLayer and the worlds.
		if (GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_FX, true))
			mEngine.registerUpdateHandler(physicsWorld);

		final MissionManager missionManager = new MissionManager();
		// One Inventory goes to the menu, shop and worlds, and one MissionManager to the menu,
		// level select and worlds.
		final Inventory inventory = new Inventory(mResourceManager, missionManager, mLayerSelector, pScene, mEngine);
		// The inventory stays on screen across layers
		mCamera.getHUD().attachChild(inventory);

		final LoadingScreenLayer loadingScreenLayer = new LoadingScreenLayer(CAMERA_WIDTH, CAMERA_HEIGHT, pScene,
				mResourceManager, mEngine, mLayerSelector, (ProgressBar) findViewById(R.id.progressBar), this);
		// ResourceManager learns about the loading screen before the layers are registered.
		mResourceManager.setLoadingScreenLayer(loadingScreenLayer);
		mLayerSelector.initializeLayers(loadingScreenLayer,
				new MenuLayer(CAMERA_WIDTH, CAMERA_HEIGHT, missionManager, pScene, mResourceManager, mEngine, mLayerSelector, inventory),
				new OptionsLayer(CAMERA_WIDTH, CAMERA_HEIGHT, pScene, mResourceManager, mEngine, mLayerSelector, physicsWorld),
				new LevelSelectLayer(CAMERA_WIDTH, CAMERA_HEIGHT, missionManager, pScene, mResourceManager, mEngine, mLayerSelector),
				new ShopLayer(CAMERA_WIDTH, CAMERA_HEIGHT, inventory, pScene, mResourceManager, mEngine, mLayerSelector),
				new WorldOne(CAMERA_WIDTH, CAMERA_HEIGHT, pScene, inventory, missionManager, mResourceManager, mEngine, mLayerSelector, physicsWorld),
				new WorldTwo(CAMERA_WIDTH, CAMERA_HEIGHT, pScene, inventory, missionManager, mResourceManager, mEngine, mLayerSelector, physicsWorld),
				new WorldThree(CAMERA_WIDTH, CAMERA_HEIGHT, pScene, inventory, missionManager, mResourceManager, mEngine, mLayerSelector, physicsWorld),
				new WorldFour(CAMERA_WIDTH, CAMERA_HEIGHT, pScene, inventory, missionManager, mResourceManager, mEngine, mLayerSelector, physicsWorld));
		// Starts the loading screen, which loads the rest of the resources.
		loadingScreenLayer.transitionIn();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderSurfaceView;
	}

	// ===========================================================
	// Lifecycle
	// ===========================================================

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		mContext = getApplicationContext();
		DEVICE_RAW_WIDTH = getResources().getDisplayMetrics().widthPixels;
		// GameData is ready before super.onCreate asks onCreateEngineOptions for the engine;
		// onPopulateScene later reads the FX option from it.
		GameData.getInstance().init(this);
		GSUserData.getInstance().init(this);
		mMogaController = new MogaController();
		mMogaController.init(this);
		super.onCreate(pSavedInstanceState);
		// The social, ads, Tapjoy and billing objects are created after super.onCreate.
		GSSocialManager.getInstance().init(this);
		mAdmobManager = new AdmobManager(this, R.id.relativeLayout, ADMOB_ID);
		mAdsManager = new AdsManager();
		mTapjoyListener = new TapjoyListener(this);
		mBilling = new Billing(this, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Flurry sessions start here and end in onStop, alongside GSSocialManager's matching
		// calls.
		FlurryAgent.onStartSession(this, FLURRY_API_KEY);
		GSSocialManager.getInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMogaController.onResume();
		// The engine makes the resources after the first onResume
		if (mResourceManager != null)
			mResourceManager.getSoundManager().resumeCurrentMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMogaController.onPause();
		// Guarded because the ResourceManager exists only after onCreateResources has run.
		if (mResourceManager != null)
			mResourceManager.getSoundManager().pauseCurrentMusic();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GSSocialManager.getInstance().onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMogaController.onDestroy();
		mBilling.onDestroy();
	}

	@Override
	protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		// Billing sees the result first; only when it does not handle it do super and
		// GSSocialManager receive it.
		if (!mBilling.onActivityResult(pRequestCode, pResultCode, pData)) {
			super.onActivityResult(pRequestCode, pResultCode, pData);
			GSSocialManager.getInstance().onActivityResult(pRequestCode, pResultCode, pData);
		}
	}

	// ===========================================================
	// Back key
	// ===========================================================

	@Override
	public void onBackPressed() {
		// Back is ignored before the layers exist and while a layer transition is running.
		if (mLayerSelector == null || mLayerSelector.getCurrentLayer().isTransitioning())
			return;
		final GenericLayer layer = mLayerSelector.getCurrentLayer();
		switch (mLayerSelector.getCurrentLayerFlag()) {
			case -1: // Still loading
				break;
			case LayerConstants.FLAG_MENU:
				// The menu layer handles back first, and the quit game dialog opens only when it
				// returns false.
				if (!((MenuLayer) layer).onBackPressed())
					showQuitGameDialog();
				break;
			case LayerConstants.FLAG_SHOP:
				// In the shop, back closes the equip curtain if it is shown and otherwise returns
				// to the menu.
				if (((ShopLayer) layer).mIsCurtainVisible)
					((ShopLayer) layer).hideEquipCurtain();
				else
					mLayerSelector.setLayer(LayerConstants.FLAG_MENU);
				break;
			case LayerConstants.FLAG_OPTIONS:
			case LayerConstants.FLAG_LEVELSELECT:
				mLayerSelector.setLayer(LayerConstants.FLAG_MENU);
				break;
			// Every other flag is a world, where back asks whether to quit the level.
			default: // A world
				showQuitLevelDialog();
				break;
		}
	}

	private void showQuitGameDialog() {
		// Dialogs are built on the UI thread, and the flag check there keeps repeated presses from
		// stacking dialogs.
		runOnUiThread(() -> {
			if (mIsQuitGameDialogActive)
				return;
			final AlertDialog dialog = createYesNoDialog(R.string.quitGame, this::finish);
			// Runs on yes, no or cancel alike, since each of them dismisses the dialog.
			dialog.setOnDismissListener(pDialog -> mIsQuitGameDialogActive = false);
			mIsQuitGameDialogActive = true;
			dialog.show();
		});
	}

	private void showQuitLevelDialog() {
		runOnUiThread(() -> {
			if (mIsQuitLevelDialogActive)
				return;
			mQuitLevelAlertDialog = createYesNoDialog(R.string.quitLevel, this::quitLevel);
			mQuitLevelAlertDialog.setOnDismissListener(pDialog -> mIsQuitLevelDialogActive = false);
			mIsQuitLevelDialogActive = true;
			mQuitLevelAlertDialog.show();
		});
	}

	private AlertDialog createYesNoDialog(final int pMessage, final Runnable pOnYes) {
		// The no button has no listener, so it only dismisses the dialog.
		return new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setMessage(pMessage)
				.setPositiveButton(R.string.yes, (pDialog, pWhich) -> pOnYes.run())
				.setNegativeButton(R.string.no, null)
				.create();
	}

	/** Leaves the level for the level select (the quit-level dialog's yes, or Moga A on it). */
	public void quitLevel() {
		// The flag is cleared here as well, since quitLevel can run without going through the
		// dialog's dismiss listener.
		mIsQuitLevelDialogActive = false;
		mLayerSelector.setLayer(LayerConstants.FLAG_LEVELSELECT);
	}

	// ===========================================================
	// Network
	// ===========================================================

	public static boolean isOnline() {
		final ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the info is null, so the result is false.
		return networkInfo != null && networkInfo.isConnected();
	}
}
