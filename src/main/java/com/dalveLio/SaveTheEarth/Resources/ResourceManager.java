/*
 * Loads and holds the game's graphics, fonts and sounds, and other code reads them through public
 * fields. The constructor sets the global asset base paths and creates the sound manager.
 * loadTextures picks normal or double-resolution sprite sheets and parses twelve XML texture packs
 * on a background thread. It wraps each packed region in an ExtendedTextureRegion or a tiled
 * region, asks the texture factory to build atlases, then schedules a two-second timer that
 * switches the layer selector to the menu. The loading screen layer must be set before
 * loadTextures, because sheet uploads and atlas building report progress to it; loadFonts and
 * loadSounds are separate calls.
 */
package com.dalveLio.SaveTheEarth.Resources;

import android.app.Activity;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.LoadingScreenLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STEBig1;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STEBig2;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STEEnemies;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STELevel1;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STELevel2;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STELevel3;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STELevel4;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STELevelSelect;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STEMenu;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STEMoga;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STETiles;
import com.dalveLio.SaveTheEarth.Resources.TexturePacker.STEWeapons;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Utils.GradientFontFactory;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.ITextureStateListener;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.adt.color.Color;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

/**
 * Acts as the resource-state listener whose onTexturesLoaded is run by this class's own loader
 * thread once every sheet is parsed and the atlases are built. Instances are not thread-confined:
 * the public region fields are written from a worker thread and read by the layers afterwards.
 */
public class ResourceManager implements IResourceStateListener  {

	// ===========================================================
	// Constants
	// ===========================================================
	private final static String DEFAULT_FONT_FILE = "newComic.ttf";
	/**
	 * Seconds the timer in onTexturesLoaded waits after texture loading finishes before it
	 * switches to the menu layer; the value goes straight into a TimerHandler.
	 */
	private static final float SPLASH_SCREEN_DURATION = 2f;

	// ===========================================================
	// Fields
	// ===========================================================
	private final Activity mActivity;
	/**
	 * Receives the switch to the menu layer when the post-load timer fires; getLayerSelector also
	 * hands it out.
	 */
	private LayerSelector mLayerSelector;
	/**
	 * Starts as true and is overwritten on every call to doesSupportMultitouch, so it only holds
	 * the outcome of the latest check.
	 */
	private boolean mDoesSupportMultitouch = true;
	/**
	 * Passed as the region list to buildTextureAtlases at the end of the loader thread; subclasses
	 * can reach it because it is protected.
	 */
	protected ArrayList<ExtendedTextureRegion> mTextures;
	
	
	/**
	 * Owns the maximum texture size and scale settings chosen in loadTextures and performs the
	 * final atlas build; the HD branch configures it before the loader thread starts.
	 */
	private ExtendedTextureFactory mExtendedTextureFactory;
	/**
	 * getTextureAtlases returns this list object itself, so callers and this class share the same
	 * instance.
	 */
	protected ArrayList<BuildableBitmapTextureAtlas> mTextureAtlases;
	/**
	 * Set to 0 in the constructor and exposed by getProgressValue; the loading bar is driven
	 * through the loading screen layer rather than through this field.
	 */
	private float mProgressValue;
	/**
	 * This and the public region fields below stay null until the loader thread in loadTextures
	 * assigns them, so layers may read them only after the texture-loaded callback has switched to
	 * the menu.
	 */
	public ExtendedTextureRegion mButtonSelectedTextureRegion;
	public ExtendedTextureRegion mWeaponSelectedTextureRegion;
	public ExtendedTextureRegion mUtilitySuperPowerIconTextureRegion;
	public ExtendedTextureRegion mUtilityDoubleStarsTextureRegion;
	public ExtendedTextureRegion mUtilityFasterMovTextureRegion;
	public ExtendedTextureRegion mUtilityStarLifeTextureRegion;
	public ExtendedTextureRegion mUtilityRapidFireTextureRegion;
	public ExtendedTextureRegion mUtilityWeaponDurationTextureRegion;
	public ExtendedTextureRegion mCostumeDefaultIconTextureRegion;
	public ExtendedTextureRegion mCostumeIronmanIconTextureRegion;
	public ExtendedTextureRegion mCostumeSupermanIconTextureRegion;
	public ExtendedTextureRegion mCostumeThorIconTextureRegion;
	public ExtendedTextureRegion mCreditsIconTextureRegion;
	public ExtendedTextureRegion mFbIconTextureRegion;
	public ExtendedTextureRegion mTwitterIconTextureRegion;
	public ExtendedTextureRegion mRateIconTextureRegion;
	public ExtendedTextureRegion mNoAdsIconTextureRegion;
	public ExtendedTextureRegion mItemEmptySlotIconTextureRegion;
	public ExtendedTextureRegion mWeaponSuperBeamIconTextureRegion;
	public ExtendedTextureRegion mWeaponMegaBeamIconTextureRegion;
	public ExtendedTextureRegion mWeaponUltraBeamIconTextureRegion;
	public ExtendedTextureRegion mWeaponBlueShotIconTextureRegion;
	public ExtendedTextureRegion mWeaponRedShotIconTextureRegion;
	public ExtendedTextureRegion mWeaponHomingIconTextureRegion;
	public ExtendedTextureRegion mWeaponBackIconTextureRegion;
	public ExtendedTextureRegion mWeaponBackAngleTextureRegion;
	public ExtendedTextureRegion mWeaponAllDirectionsTextureRegion;
	public ExtendedTextureRegion mWeaponSuperBeamChargeTextureRegion;
	public ExtendedTextureRegion mWeaponSuperBeamRayTextureRegion;
	public ExtendedTextureRegion mWeaponMegaBeamChargeTextureRegion;
	public ExtendedTextureRegion mWeaponMegaBeamRayTextureRegion;
	public ExtendedTextureRegion mWeaponUltraBeamChargeTextureRegion;
	public ExtendedTextureRegion mWeaponUltraBeamRayTextureRegion;
	public ExtendedTextureRegion mGameOverTextureRegion;
	public ExtendedTextureRegion mCloseButtonTextureRegion;
	public ExtendedTextureRegion mChargeBallTextureRegion;
	public ExtendedTextureRegion mStarTextureRegion;
	public ExtendedTextureRegion mHudStarsTextureRegion;
	public ExtendedTextureRegion mNewRecordTextureRegion;
	public ExtendedTextureRegion mPowerBarTextureRegion;
	public ExtendedTextureRegion mPowerTickTextureRegion;
	public ExtendedTextureRegion mLeaderBoardIconTextureRegion;
	public ExtendedTextureRegion mGooglePlayTextureRegion;
	public ExtendedTextureRegion mJoystickTextureRegion;
	public ExtendedTextureRegion mJoystickPointTextureRegion;
	public ExtendedTextureRegion mHeroPopupTextureRegion;
	public ExtendedTextureRegion mHeroArmorBodyTextureRegion;
	public ExtendedTextureRegion mHeroArmorHeadTextureRegion;
	public ExtendedTextureRegion mExclamationTextureRegion;
	public ExtendedTextureRegion mTwitterTextureRegion;
	public ExtendedTextureRegion mFacebookTextureRegion;
	public ExtendedTextureRegion mPocketChangeTextureRegion;
	public ExtendedTextureRegion mDalveLioTextureRegion;
	public ExtendedTextureRegion mStartTextureRegion;
	public ExtendedTextureRegion mLogoTextureRegion;
	public ExtendedTextureRegion mBuyAllTextureRegion;
	public ExtendedTextureRegion mBgMenuTextureRegion;
	public ExtendedTextureRegion mMoonTextureRegion;
	public ExtendedTextureRegion mMenuRankingsTextureRegion;
	public ExtendedTextureRegion mMenuOptionsTextureRegion;
	public ExtendedTextureRegion mGlowButtonTextureRegion;
	public ExtendedTextureRegion mChangeWorldTextureRegion;
	public ExtendedTextureRegion mEarthTextureRegion;
	public ExtendedTextureRegion mWorld1TextureRegion;
	public ExtendedTextureRegion mWorld2TextureRegion;
	public ExtendedTextureRegion mWorld4TextureRegion;
	public ExtendedTextureRegion mWorld5TextureRegion;
	public ExtendedTextureRegion mLevelBlockedTextureRegion;
	public ExtendedTextureRegion mMissionUIOk;
	public ExtendedTextureRegion mMissionIconKill;
	public ExtendedTextureRegion mMissionIconAction;
	public ExtendedTextureRegion mMissionIconDie;
	public ExtendedTextureRegion mMissionIconCredits;
	public ExtendedTextureRegion mMissionIconFly;
	public ExtendedTextureRegion mMissionIconEnemy;
	public ExtendedTextureRegion mMissionUIBg;
	public ExtendedTextureRegion mMissionAccomplishedTextureRegion;
	public ExtendedTextureRegion mMissionUIItemBg;
	
	/**
	 * Enemy regions all come from the enemies sheet; each is wrapped with the same scale as every
	 * other ExtendedTextureRegion in the loader.
	 */
	public ExtendedTextureRegion mEnemyGray1TextureRegion;
	public ExtendedTextureRegion mEnemyGray1_2TextureRegion;
	public ExtendedTextureRegion mEnemyGray1_3TextureRegion;
	public ExtendedTextureRegion mEnemyGray2TextureRegion;
	public ExtendedTextureRegion mEnemyGray2_2TextureRegion;
	public ExtendedTextureRegion mEnemyGraySemibossTextureRegion;
	public ExtendedTextureRegion mEnemyGrayBossTextureRegion;
	public ExtendedTextureRegion mEnemyGrayBossEyeTextureRegion;
	public ExtendedTextureRegion mEnemyGrayBossEyeDestroyedTextureRegion;
	/**
	 * Although deprecated, these three point fields are still filled by the loader thread, so
	 * removing them also means removing their assignments in loadTextures.
	 */
	@Deprecated
	public ExtendedTextureRegion mEnemyGrayBossPoint1TextureRegion;
	@Deprecated
	public ExtendedTextureRegion mEnemyGrayBossPoint2TextureRegion;
	@Deprecated
	public ExtendedTextureRegion mEnemyGrayBossPoint3TextureRegion;
	public ExtendedTextureRegion mEnemyBlue1TextureRegion;
	public ExtendedTextureRegion mEnemyBlue1_2TextureRegion;
	public ExtendedTextureRegion mEnemyBlue1_3TextureRegion;
	public ExtendedTextureRegion mEnemyBlue2TextureRegion;
	public ExtendedTextureRegion mEnemyBlue2_2TextureRegion;
	public ExtendedTextureRegion mEnemyBlueSemibossTextureRegion;
	public ExtendedTextureRegion mEnemyBlueBossTextureRegion;
	public ExtendedTextureRegion mEnemyBlueBossMouthUpTextureRegion;
	public ExtendedTextureRegion mEnemyBlueBossMouthDownTextureRegion;
	public ExtendedTextureRegion mEnemyBlueBossMouthUp_destroyedTextureRegion;
	public ExtendedTextureRegion mEnemyBlueBossMouthDowndestroyed_TextureRegion;
	public ExtendedTextureRegion mEnemyBlueBossStonesTextureRegion;
	public ExtendedTextureRegion mEnemyBlueBossStonesDestroyedTextureRegion;
	public ExtendedTextureRegion mEnemyRed1TextureRegion;
	public ExtendedTextureRegion mEnemyRed1_2TextureRegion;
	public ExtendedTextureRegion mEnemyRed1_3TextureRegion;
	public ExtendedTextureRegion mEnemyRed2TextureRegion;
	public ExtendedTextureRegion mEnemyRed2_2TextureRegion;
	public ExtendedTextureRegion mEnemyRedSemibossTextureRegion;
	
	public ExtendedTextureRegion mEnemyRedBossTextureRegion;
	public ExtendedTextureRegion mEnemyRedBossEyeTextureRegion;
	public ExtendedTextureRegion mEnemyRedBossEyeDestroyedTextureRegion;
	public ExtendedTextureRegion mEnemyRedBossMouthTextureRegion;
	public ExtendedTextureRegion mEnemyRedBossMouthDestroyedTextureRegion;
	
	public ExtendedTextureRegion mEnemyYellow1TextureRegion;
	public ExtendedTextureRegion mEnemyGhost1TextureRegion;
	public ExtendedTextureRegion mEnemyYellowBossTextureRegion;
	public ExtendedTextureRegion mEnemyYellowBossEyeTextureRegion;
	public ExtendedTextureRegion mEnemyYellowBossEyeDestroyedTextureRegion;
	public ExtendedTextureRegion mEnemyYellowBossMouthTextureRegion;
	public ExtendedTextureRegion mEnemyYellowBossMouthDestroyedTextureRegion;

	public ExtendedTextureRegion mOptionsTextureRegion;
	public ExtendedTextureRegion mSelectSlotArrowTextureRegion;
	public ExtendedTextureRegion mCancelButtonTextureRegion;
	public ExtendedTextureRegion mShopGreyButtonTextureRegion;
	public ExtendedTextureRegion mShopRedButtonTextureRegion;
	public ExtendedTextureRegion mShopItemBlockTextureRegion;
	public ExtendedTextureRegion mShopBodyTextureRegion;
	public ExtendedTextureRegion mShopBackgroundTextureRegion;
	/**
	 * Typed as a tiled region rather than an ExtendedTextureRegion because
	 * createTiledTextureRegion builds it as two columns and one row of frames.
	 */
	public ITiledTextureRegion mShopHeaderTilesTextureRegion;
	public ExtendedTextureRegion mShopUtilsIconTextureRegion;
	public ExtendedTextureRegion mShopWeaponsIconTextureRegion;
	public ExtendedTextureRegion mShopUtilsPassiveIconTextureRegion;
	public ExtendedTextureRegion mShopCostumePassiveIconTextureRegion;
	public ExtendedTextureRegion mShopCreditsIconTextureRegion;
	public ExtendedTextureRegion mShopInventoryTextureRegion;
	public ExtendedTextureRegion mMogaControllsTextureRegion;
	public ExtendedTextureRegion mGameDiscoveryTextureRegion;
	public ExtendedTextureRegion mUtilityFastFlyTextureRegion;
	public ExtendedTextureRegion mUtilityDoubleChargeTextureRegion;
	public ExtendedTextureRegion mUtilityDoubleCharge2TextureRegion;
	public ExtendedTextureRegion mUtilityDoubleCharge3TextureRegion;
	public ExtendedTextureRegion mUtilitySuperPowerTextureRegion;
	public ExtendedTextureRegion mUtilityMagneticStarsPassiveTextureRegion;
	public ExtendedTextureRegion mUtilityMagneticStarsActiveTextureRegion;
	public ExtendedTextureRegion mUtilityShieldTextureRegion;
	public ExtendedTextureRegion mUtilityShieldIconTextureRegion;
	public ExtendedTextureRegion mUtilityBulletTimeIconTextureRegion;
	public ExtendedTextureRegion mUtilityFreezeIconTextureRegion;
	public ExtendedTextureRegion mUtilityMinesTextureRegion;
	public ExtendedTextureRegion mUtilityTeleportTextureRegion;
	public ExtendedTextureRegion mDefaultProjectileTextureRegion;
	public ExtendedTextureRegion mShootTextureRegion;
	public ExtendedTextureRegion mHomingTextureRegion;
	public ExtendedTextureRegion mMineTextureRegion;
	public ExtendedTextureRegion mWeaponMeteorShowerIconTextureRegion;
	public ExtendedTextureRegion mWeaponHadukenIconTextureRegion;
	public ExtendedTextureRegion mWeaponAngleIconTextureRegion;
	public ExtendedTextureRegion mWeaponAngleFastIconTextureRegion;
	public ExtendedTextureRegion mWeaponBlackHoleIconTextureRegion;
	public ExtendedTextureRegion mWeaponStormIconTextureRegion;
	public ExtendedTextureRegion mWeaponRocketsIconTextureRegion;
	public ExtendedTextureRegion mRocketProjectileTextureRegion;
	public ExtendedTextureRegion mSmokeTextureRegion;
	public ExtendedTextureRegion mBlueProjectileTextureRegion;
	public ExtendedTextureRegion mRedProjectileTextureRegion;
	public ExtendedTextureRegion mWeaponHadukenTextureRegion;
	
	public ExtendedTextureRegion mSmokeBallTextureRegion;
	public ExtendedTextureRegion mSonicBoomTextureRegion;
	public ExtendedTextureRegion mEnemyDefaultProjectile;
	public ExtendedTextureRegion mEnemyAngleProjectile;
	public ExtendedTextureRegion mEnemyAngle2Projectile;
	public ExtendedTextureRegion mEnemyFollowProjectile;
	public ExtendedTextureRegion mEnemySemibossProjectile;
	public ExtendedTextureRegion mEnemySemibossProjectile2;
	public ExtendedTextureRegion mEnemySemibossProjectile3;
	
	public ExtendedTextureRegion mWeaponMeteorTextureRegion;
	public ExtendedTextureRegion mWeaponStormChargeTextureRegion;
	public ExtendedTextureRegion mWeaponBlackHoleTextureRegion;
	/**
	 * The hero and costume sprites are tiled regions of three columns by two rows, six frames
	 * each, built by createTiledTextureRegion from the tiles sheet.
	 */
	public ITiledTextureRegion mHeroArmorSpriteTextureRegion;
	public ITiledTextureRegion mIronmanSpriteTextureRegion;
	public ITiledTextureRegion mHeroSpriteTextureRegion;
	public ITiledTextureRegion mSupermanSpriteTextureRegion;
	public ITiledTextureRegion mThorSpriteTextureRegion;
	public ITiledTextureRegion mExplosionTilesTextureRegion;
	public ExtendedTextureRegion mHealthBarTextureRegion;
	public ExtendedTextureRegion mShootButtonTextureRegion;
	public ITiledTextureRegion mOptionsToggleTextureRegion;
	public ExtendedTextureRegion mWorld1_bg_TextureRegion;
	public ExtendedTextureRegion mWorld1_1_TextureRegion;
	public ExtendedTextureRegion mWorld1_2_TextureRegion;
	public ExtendedTextureRegion mWorld1_3_TextureRegion;
	public ExtendedTextureRegion mWorld2_bg_TextureRegion;
	public ExtendedTextureRegion mWorld2_1_TextureRegion;
	public ExtendedTextureRegion mWorld2_2_TextureRegion;
	public ExtendedTextureRegion mWorld3_bg_TextureRegion;
	public ExtendedTextureRegion mWorld3_1_TextureRegion;
	public ExtendedTextureRegion mWorld3_2_TextureRegion;
	public ExtendedTextureRegion mWorld3_3_TextureRegion;
	public ExtendedTextureRegion mWorld3_4_TextureRegion;
	/**
	 * The five font fields are filled by loadFonts, not by the texture loader, so they stay null
	 * until that method has run.
	 */
	public Font mFont;
	public ExtendedTextureRegion mMenuFgTextureRegion;
	public ExtendedTextureRegion mDistanceTextureRegion;
	public ExtendedTextureRegion mInventorySlotsTextureRegion;
	public Font mFontBig;
	public Font mStrokeFont;
	public Font mSmallFont;
	public Font mGradientFont;
	public ExtendedTextureRegion mWorld5_bg_TextureRegion;
	public ExtendedTextureRegion mWorld5_particles_TextureRegion;
	public ExtendedTextureRegion mlevelSelectBt;
	/**
	 * One parsed texture-pack library per sprite sheet; each is written once by loadSpriteSheet on
	 * the loader thread and is then only used to look up regions by the numeric ids of the
	 * matching sheet class.
	 */
	private TexturePackTextureRegionLibrary mMenuRegionLibrary;
	private TexturePackTextureRegionLibrary mWeaponsRegionLibrary;
	private TexturePackTextureRegionLibrary mEnemiesRegionLibrary;
	private TexturePackTextureRegionLibrary mLevel1RegionLibrary;
	private TexturePackTextureRegionLibrary mLevel2RegionLibrary;
	private TexturePackTextureRegionLibrary mLevel3RegionLibrary;
	private TexturePackTextureRegionLibrary mLevel4RegionLibrary;
	private TexturePackTextureRegionLibrary mTilesRegionLibrary;
	private TexturePackTextureRegionLibrary mBig1RegionLibrary;
	private TexturePackTextureRegionLibrary mBig2RegionLibrary;
	private TexturePackTextureRegionLibrary mLevelSelectRegionLibrary;
	private TexturePackTextureRegionLibrary mMogaRegionLibrary;

	/**
	 * Must be set through setLoadingScreenLayer before loadTextures runs, because each sheet's
	 * hardware-load listener and the atlas build both dereference it.
	 */
	private LoadingScreenLayer mLoadingScreenLayer;

	/**
	 * Source of the texture manager, the font manager and the update handler list;
	 * onTexturesLoaded registers its timer here.
	 */
	private final Engine mEngine;

	/**
	 * Created in the constructor and only filled when loadSounds is called.
	 */
	private SoundManager mSoundManager;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ResourceManager(LayerSelector pLayerSelector, final Activity pActivity, final Engine pEngine) {
		
		// The two lists start empty; the texture factory is created here with default settings,
		// and loadTextures changes them only on the HD branch.
		this.mTextures = new ArrayList<ExtendedTextureRegion>();
		this.mExtendedTextureFactory = new ExtendedTextureFactory();
		this.mTextureAtlases = new ArrayList<BuildableBitmapTextureAtlas>();
		this.mProgressValue = 0;
		this.mEngine = pEngine;
		this.mActivity = pActivity;
		this.mLayerSelector = pLayerSelector;
		// These base paths are static settings of the factories, so they affect every later call
		// to those factories anywhere in the program, not only calls from this class.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Both font factories share "fonts/", which is why loadFonts can pass the bare font file
		// name.
		FontFactory.setAssetBasePath("fonts/");
		GradientFontFactory.setAssetBasePath("fonts/");
		// The sound manager exists from construction on, so getSoundManager never returns null,
		// though it has no sounds until loadSounds runs.
		this.mSoundManager = new SoundManager();
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public Engine getEngine() {
		return this.mEngine;
	}

	public LayerSelector getLayerSelector() {
		return this.mLayerSelector;
	}
	
	public float getProgressValue() {
		return this.mProgressValue;
	}
	
	/**
	 * Hands out the field's own list, not a copy, so changes made by a caller are seen here.
	 */
	public  ArrayList<BuildableBitmapTextureAtlas> getTextureAtlases() {
		return this.mTextureAtlases;
	}
	
	/**
	 * Call this before loadTextures; the sheet listeners and buildTextureAtlases read the field
	 * from the loader thread and would fail on null.
	 */
	public void setLoadingScreenLayer(LoadingScreenLayer pLoadingScreenLayer) {
		this.mLoadingScreenLayer=pLoadingScreenLayer;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	public boolean doesSupportMultitouch() {
		// Multitouch counts as supported only when both checks pass. A device that reports
		// multitouch but not distinct points falls through to the false branch below.
		if (MultiTouch.isSupported(this.mActivity)) {
			if (MultiTouch.isSupportedDistinct(this.mActivity)) {
				this.mDoesSupportMultitouch = true;
				return mDoesSupportMultitouch;
			}
		}
		// Reached when either check fails, so the cached field is reset to false even if an
		// earlier call had set it to true.
		this.mDoesSupportMultitouch = false;
		return mDoesSupportMultitouch;
	}

	/**
	 * Called directly at the end of the loader thread's run, so it executes on that background
	 * thread rather than on the engine's update thread.
	 */
	@Override
	public void onTexturesLoaded() {
		TimerHandler timerHandler;
		// The callback fires once, after SPLASH_SCREEN_DURATION (two seconds) of engine time,
		// since the handler is created without auto-reset.
		timerHandler = new TimerHandler(SPLASH_SCREEN_DURATION, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Qualified with ResourceManager.this because the code sits inside an anonymous
				// callback class; it moves the game from the loading screen to the menu layer.
				ResourceManager.this.mLayerSelector.setLayer(LayerConstants.FLAG_MENU);
			}
		});
		// Registering with the engine makes the timer advance on engine updates, so the delay
		// counts engine time rather than wall-clock time.
		this.mEngine.registerUpdateHandler(timerHandler);
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	public void loadTextures() {
		// Picks which sheet variant and scale to use from two static device values set elsewhere.
		// HD means a "-hd" suffix and scale 2; otherwise no suffix and scale 1.
		String stringExtension;
		int scaleFactor;
		// Both conditions must hold for HD. For example, a maximum texture size of 2048 with a raw
		// width above the threshold takes this branch, while a size of exactly 1024 never does
		// because the test is strictly greater.
		if (STEActivity.MAX_TEXTURE_SIZE > 1024 && STEActivity.DEVICE_RAW_WIDTH > 80000){
			// Only the HD branch configures the factory; on the normal branch it keeps whatever
			// maximum size and scale it was constructed with.
			mExtendedTextureFactory.setMaxTextureSize(STEActivity.MAX_TEXTURE_SIZE);
			mExtendedTextureFactory.setScaleFactor(2.0f);
			// The suffix is inserted before ".xml", so the menu sheet becomes
			// gfx/spritesheets/STEMenu-hd.xml here and gfx/spritesheets/STEMenu.xml otherwise.
			stringExtension= "-hd";
			scaleFactor = 2;
		}else {
			stringExtension="";
			scaleFactor = 1;
		}
		// Copied into final locals because the anonymous Runnable below can only capture final
		// local variables.
		final String suffix = stringExtension;
		final int scale = scaleFactor;
		
		// The parsing and region creation run on a new thread so the caller returns at once; any
		// code that reads the region fields must wait for onTexturesLoaded instead.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Casts the stored activity, so the activity given to the constructor must be a
				// LayoutGameActivity or this thread ends with a ClassCastException.
				LayoutGameActivity lg = (LayoutGameActivity) getActivity();
				// Sheets load in this fixed order, and each passes its own progress number to
				// loadSpriteSheet. The listener there reports 100 minus that number, so the menu
				// sheet (10) reports 90 and the last sheet (98) reports 2.
				mMenuRegionLibrary =loadSpriteSheet(lg, "STEMenu", suffix, 10);
				mWeaponsRegionLibrary =loadSpriteSheet(lg, "STEWeapons", suffix, 20);
				mEnemiesRegionLibrary =loadSpriteSheet(lg, "STEEnemies", suffix,30);
				mLevel1RegionLibrary =loadSpriteSheet(lg, "STELevel1", suffix, 40);
				mLevel2RegionLibrary =loadSpriteSheet(lg, "STELevel2", suffix, 50);
				mLevel3RegionLibrary =loadSpriteSheet(lg, "STELevel3", suffix, 60);
				mLevel4RegionLibrary =loadSpriteSheet(lg, "STELevel4", suffix, 70);
				mLevelSelectRegionLibrary =loadSpriteSheet(lg, "STELevelSelect", suffix, 80);
				mTilesRegionLibrary =loadSpriteSheet(lg, "STETiles", suffix, 85);
				mBig1RegionLibrary =loadSpriteSheet(lg, "STEBig1", suffix, 90);
				mBig2RegionLibrary =loadSpriteSheet(lg, "STEBig2", suffix, 95);
				// All twelve libraries must be assigned before the lookups below, since every
				// region is fetched by id from one of these libraries.
				mMogaRegionLibrary = loadSpriteSheet(lg, "STEMoga", suffix, 98);
				// The first two regions come from the last-loaded sheet. Each
				// ExtendedTextureRegion pairs the chosen scale (1 or 2) with a packed region
				// looked up by an id constant of the matching sheet class.
				mMogaControllsTextureRegion=new ExtendedTextureRegion(scale, mMogaRegionLibrary.get(STEMoga.MOGACONTROLS_ID));
				mGameDiscoveryTextureRegion=new ExtendedTextureRegion(scale, mMogaRegionLibrary.get(STEMoga.BANNER_ID));
				// Menu icon regions come from the menu sheet. An id taken from another sheet's
				// class would select a region of the wrong sheet, so each lookup's library and
				// constant class must match.
				mUtilityShieldIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILSHIELD_ID));
				mUtilityBulletTimeIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILBULLETTIME_ID));
				mUtilityFreezeIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILFREEZE_ID));
				mUtilityMinesTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILSMINES_ID));
				mUtilityTeleportTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILTELEPORT_ID));
				mCostumeDefaultIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_COSTUMEDEFAULT_ID));
				mCostumeIronmanIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_COSTUMEIRONMAN_ID));
				mCostumeSupermanIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_COSTUMESUPERMAN_ID));
				mCostumeThorIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_COSTUMETHOR_ID));
				mCreditsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_CREDITSFREE_ID));
				mFbIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_CREDITSFB_ID));
				mTwitterIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_CREDITSTWITTER_ID));
				mRateIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_CREDITSRATE_ID));
				mNoAdsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_CREDITSREMOVEADS_ID));
				mItemEmptySlotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_EMPTYSLOT_ID));
				mWeaponSuperBeamIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONSUPERBEAM_ID));
				mWeaponMegaBeamIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONMEGABEAM_ID));
				mWeaponUltraBeamIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONULTRABEAM_ID));
				mWeaponBlueShotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONBLUESHOT_ID));
				mWeaponRedShotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONREDSHOT_ID));
				mWeaponHomingIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONHOMING_ID));
				mWeaponBackIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONBACKSHOT_ID));
				mWeaponBackAngleTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONBACKANGLE_ID));
				mWeaponAllDirectionsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONALLDIRECTIONSHOT_ID));
				mUtilityFasterMovTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILFASTERMOVEMENT_ID));
				mUtilityStarLifeTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILSTARDURATION_ID));
				mUtilityWeaponDurationTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILWEAPONDURATION_ID));

				// Several fields in this group were already assigned above, and those later
				// assignments replace the earlier objects with new wrappers around the same packed
				// regions.
				mUtilityRapidFireTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_RAPIDFIRE_ID));
				mUtilityDoubleStarsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILDOUBLECREDITS_ID));
				// Assigns new wrappers to the faster-movement, star-life and weapon-duration
				// fields a second time; the fields keep these later objects.
				mUtilityFasterMovTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILFASTERMOVEMENT_ID));
				mUtilityStarLifeTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILSTARDURATION_ID));
				mUtilityWeaponDurationTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILWEAPONDURATION_ID));
				mUtilitySuperPowerIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILSSUPERPOWER_ID));
				mUtilityDoubleChargeTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILCHARGERX2_ID));
				mUtilityDoubleCharge2TextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILCHARGERX3_ID));
				mUtilityDoubleCharge3TextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILCHARGERX5_ID));
				mUtilityFastFlyTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_FASTFLY_ID));
				mUtilityMagneticStarsPassiveTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILMAGNET_ID));
				mUtilityMagneticStarsActiveTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_UTILSMAGNETIC_ID));
				// Also assigns the blue and red shot icons a second time, wrapping the same
				// menu-sheet regions again.
				mWeaponBlueShotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONBLUESHOT_ID));
				mWeaponRedShotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONREDSHOT_ID));
				mWeaponMeteorShowerIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONMETEORSHOWER_ID));
				mWeaponHadukenIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONHADUKEN_ID));
				mWeaponAngleIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONANGLE_ID));
				mWeaponAngleFastIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONANGLEFAST_ID));
				mWeaponBlackHoleIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONBLACKHOLE_ID));
				mWeaponStormIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONSTORM_ID));
				mWeaponRocketsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_WEAPONROCKETS_ID));
				mWeaponSelectedTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_ICON_SELECTED_ID));
				mButtonSelectedTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ICONS_BUTTON_SELECTED_ID));
				// Projectile, effect and weapon regions come from the weapons sheet, including the
				// shop body and the exclamation mark assigned further down.
				mRocketProjectileTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.ROCKET_ID));
				mSmokeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SMOKE_ID));
				mDefaultProjectileTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.DEFAULT_PROJECTILE_ID));
				mShootTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SHOT_ID));
				mBlueProjectileTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.BLUE_PROJECTILE_ID));
				mRedProjectileTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.RED_PROJECTILE_ID));
				mWeaponHadukenTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.HADUKEN_ID));
				mHomingTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.HOMING_PROJECTILE_ID));
				mSmokeBallTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SMOKEBALL_ID));
				mSonicBoomTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SONICBOOM_ID));
				mMineTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.MINE_ID));
				mEnemyDefaultProjectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.ENEMY_DEFAULT_PROJECTILE_ID));
				mEnemyAngleProjectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.ENEMY_ANGLE_PROJECTILE_ID));
				mEnemyAngle2Projectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.ENEMY_ANGLE2_PROJECTILE_ID));
				mEnemyFollowProjectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.ENEMY_FOLLOW_HERO_PROJECTILE_ID));
				mEnemySemibossProjectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SEMIBOSSSHOT_ID));
				mEnemySemibossProjectile2=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SEMIBOSSSHOT2_ID));
				// This field takes the sheet's blue enemy projectile id rather than a third
				// semiboss shot id, so the name and the region differ.
				mEnemySemibossProjectile3=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.ENEMY_PROJECTILE_BLUE_ID));
				mUtilityShieldTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SHIELD_ID));
				mUtilitySuperPowerTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SUPERPOWER_ID));
				// Tiled regions are built over the packed rectangle and split into a grid of
				// frames; this hero sheet entry is cut into three columns by two rows, six frames.
				mHeroSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(STETiles.HERO_STATES_ID), 3, 2);
				mHeroArmorSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(STETiles.HERO_STATES_ARMOR_ID), 3, 2);
				mIronmanSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(STETiles.HERO_IRONMAN_ID), 3, 2);
				mSupermanSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(STETiles.HERO_SUPERMAN_ID), 3, 2);
				mThorSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(STETiles.HERO_THOR_ID), 3, 2);
				// The explosion is split four by two, giving eight frames of equal size.
				mExplosionTilesTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(STETiles.EXPLOSION_TILES_ID), 4, 2);
				// The options toggle is one column by two rows, so its two frames stack
				// vertically.
				mOptionsToggleTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(STETiles.OPTIONS_TOGGLE_ID), 1, 2);
				// The shop header is two columns by one row, two frames side by side.
				mShopHeaderTilesTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(STETiles.HEADER_TILES_ID), 2, 1);
				// Large single images come from the two big sheets; the level-select background is
				// stored in the field named for the menu background.
				mGameOverTextureRegion=new ExtendedTextureRegion(scale, mBig1RegionLibrary.get(STEBig1.GAME_OVER_ID));
				mMenuFgTextureRegion=new ExtendedTextureRegion(scale, mBig1RegionLibrary.get(STEBig1.MENU_FG_ID));
				mMissionAccomplishedTextureRegion=new ExtendedTextureRegion(scale, mBig2RegionLibrary.get(STEBig2.MISSION_ACCOMPLISHED_ID));
				mMissionUIBg=new ExtendedTextureRegion(scale, mBig2RegionLibrary.get(STEBig2.MISSIONSLISTBG_ID));
				mMissionUIItemBg=new ExtendedTextureRegion(scale, mBig2RegionLibrary.get(STEBig2.MISSIONSLISTITEMBG_ID));
				mBgMenuTextureRegion=new ExtendedTextureRegion(scale, mBig2RegionLibrary.get(STEBig2.BGLEVELSELECT_ID));
				// Menu sheet lookups resume here for buttons, HUD pieces and popups. The power bar
				// field uses the HUD id and the power tick field uses the charge bar slot id.
				mCloseButtonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.CLOSE_BUTTON_ID));
				mHeroPopupTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.HERO_POPUP_ID));
				mWeaponSuperBeamChargeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SUPERBEAMCHARGE_ID));
				mWeaponSuperBeamRayTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.SUPERBEAMRAY_ID));
				mWeaponMegaBeamChargeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.MEGABEAMCHARGE_ID));
				mWeaponMegaBeamRayTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.MEGABEAMRAY_ID));
				mWeaponUltraBeamChargeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.ULTRABEAMCHARGE_ID));
				mWeaponUltraBeamRayTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.ULTRABEAMRAY_ID));
				mWeaponBlackHoleTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.BLACKHOLE_ID));
				mWeaponMeteorTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.METEOR_ID));
				mWeaponStormChargeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.STORMCHARGE_ID));
				mChargeBallTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.CHARGEBALL_ID));
				mStarTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.STAR_ID));
				mHudStarsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.HUDSTARS_ID));
				mNewRecordTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.NEW_RECORD_ID));
				mPowerBarTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.HUD_ID));
				mPowerTickTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.CHARGEBARSLOT_ID));
				mLeaderBoardIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.RANKINGS_ID));
				mGooglePlayTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.GOOGLE_PLAY_ID));
				mJoystickTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.CONTROLLER_ID));
				mJoystickPointTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.CONTROLLERPOINT_ID));
				mHeroArmorHeadTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ARMORHELMET_ID));
				mHeroArmorBodyTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ARMORBODY_ID));
				mExclamationTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.EXCLAMATION_ID));
				mTwitterTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.TWITTER_ID));
				mFacebookTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.FB_ID));
				mPocketChangeTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.PC_ID));
				mDalveLioTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.DALVELIO_ID));
				mStartTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.START_ID));
				mLogoTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.LOGO_ID));
				mBuyAllTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.BUY_ALL_ID));
				mMoonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.MOON_ID));
				mMenuOptionsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.OPTIONS_ID));
				mMenuRankingsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.LEADERBOARDS_ID));
				// Level-select graphics come from their own sheet; the change-world field uses the
				// sheet's arrow id.
				mGlowButtonTextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(STELevelSelect.GLOW_BUTTON_ID));
				mChangeWorldTextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(STELevelSelect.ARROW_ID));
				mEarthTextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(STELevelSelect.EARTH_ID));
				mWorld1TextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(STELevelSelect.LEVELSELECT1_ID));
				mWorld2TextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(STELevelSelect.LEVELSELECT2_ID));
				// Numbering shifts from here: the world 4 field takes the third level-select id
				// and the world 5 field takes the fourth.
				mWorld4TextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(STELevelSelect.LEVELSELECT3_ID));
				mWorld5TextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(STELevelSelect.LEVELSELECT4_ID));
				mLevelBlockedTextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(STELevelSelect.LEVELBLOCKED_ID));
				// Mission screen parts come from the menu sheet, apart from the mission
				// backgrounds and banner, which were taken from the second big sheet above.
				mMissionUIOk=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.BUTTON_OK_ID));
				mMissionIconCredits=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.MISSIONS_MISSIONCREDITS_ID));
				mMissionIconDie=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.MISSIONS_MISSIONDIE_ID));
				mMissionIconAction=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.MISSIONS_MISSIONACTION_ID));
				mMissionIconKill=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.MISSIONS_MISSIONDESTROY_ID));
				mMissionIconFly=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.MISSIONS_MISSIONFLY_ID));
				mMissionIconEnemy=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.MISSIONS_ALIENALIVE_ID));
				mSelectSlotArrowTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ARROW_ID));
				mCancelButtonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.CANCEL_ID));
				// Shop buttons and category icons come from the menu sheet, except the shop body,
				// which is fetched from the weapons sheet.
				mShopGreyButtonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.BUTTON_GRAY_ID));
				mShopItemBlockTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.ITEM_BG_ID));
				mShopRedButtonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.BUTTON_RED_ID));
				mShopBodyTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(STEWeapons.BODY_ID));
				mShopUtilsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.UTILS_ID));
				mShopWeaponsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.WEAPONS_ID));
				mShopUtilsPassiveIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.PASSIVE_ID));
				mShopCostumePassiveIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.COSTUMES_ID));
				mShopCreditsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(STEMenu.CREDITS_ID));
				// Enemy lookups mix id spellings, for example GRAY_1_ID next to GRAY1_2_ID, so
				// each constant must be copied exactly as the sheet class declares it.
				mEnemyGray1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY_1_ID));
				mEnemyGray1_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY1_2_ID));
				mEnemyGray1_3TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY1_3_ID));
				mEnemyGray2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY2_1_ID));
				mEnemyGray2_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY2_2_ID));
				mEnemyGraySemibossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY_SEMIBOSS_ID));
				mEnemyGrayBossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY_BOSS_ID));
				mEnemyGrayBossEyeTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY_BOSS_EYE_ID));
				mEnemyGrayBossEyeDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY_BOSS_EYE_DESTROYED_ID));
				// The deprecated boss point fields are still filled here from their enemy sheet
				// ids.
				mEnemyGrayBossPoint1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY_BOSS_POINT1_ID));
				mEnemyGrayBossPoint2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY_BOSS_POINT2_ID));
				mEnemyGrayBossPoint3TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY_BOSS_POINT3_ID));
				mEnemyBlue1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_1_ID));
				mEnemyBlue1_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_1_2_ID));
				mEnemyBlue1_3TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_1_3_ID));
				mEnemyBlue2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE2_1_ID));
				mEnemyBlue2_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE2_2_ID));
				mEnemyBlueSemibossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_SEMIBOSS_ID));
				mEnemyBlueBossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_BOSS_ID));
				mEnemyBlueBossMouthUpTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_BOSS_MOUTH_UP_ID));
				mEnemyBlueBossMouthDownTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_BOSS_MOUTH_DOWN_ID));
				mEnemyBlueBossMouthUp_destroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_BOSS_MOUTH_UP_DESTROYED_ID));
				mEnemyBlueBossMouthDowndestroyed_TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_BOSS_MOUTH_DOWN_DESTROYED_ID));
				mEnemyBlueBossStonesTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_BOSS_STONES_ID));
				mEnemyBlueBossStonesDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BLUE_BOSS_STONES_DESTROYED_ID));
				mEnemyRed1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_1_ID));
				mEnemyRed1_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_1_2_ID));
				mEnemyRed1_3TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED1_3_ID));
				mEnemyRed2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_2_1_ID));
				mEnemyRed2_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_2_2_ID));
				mEnemyRedSemibossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_SEMIBOSS_ID));
				
				mEnemyRedBossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_BOSS_ID));
				mEnemyRedBossEyeTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_BOSS_EYE_ID));
				mEnemyRedBossEyeDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_BOSS_EYE_DESTROYED_ID));
				mEnemyRedBossMouthTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_BOSS_MOUTH_ID));
				mEnemyRedBossMouthDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.RED_BOSS_MOUTH_DESTROYED_ID));
				
				// Both fields were already assigned earlier in this method; these lines replace
				// them with new wrappers around the same enemy regions.
				mEnemyGray1_2TextureRegion = new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY1_2_ID));
				mEnemyGray2_2TextureRegion = new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GRAY2_2_ID));
				
				// The yellow enemy field wraps the sheet's fire id, and the yellow boss parts use
				// the BOSS_YELLOW ids.
				mEnemyYellow1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.FIRE_ID));
				mEnemyGhost1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.GHOST_ID));
				mEnemyYellowBossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BOSS_YELLOW_ID));
				mEnemyYellowBossEyeTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BOSS_YELLOW_EYE_ID));
				mEnemyYellowBossEyeDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BOSS_YELLOW_EYE_DESTROYED_ID));
				mEnemyYellowBossMouthTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BOSS_YELLOW_MOUTH_ID));
				mEnemyYellowBossMouthDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(STEEnemies.BOSS_YELLOW_MOUTH_DESTROYED_ID));
				// Background layers for each world come from the four level sheets. World 1 uses
				// three layers plus a background, world 2 two plus a background, and world 3 four
				// plus a background.
				mWorld1_1_TextureRegion=new ExtendedTextureRegion(scale, mLevel1RegionLibrary.get(STELevel1.CITY_1_ID));
				mWorld1_2_TextureRegion=new ExtendedTextureRegion(scale, mLevel1RegionLibrary.get(STELevel1.CITY_2_ID));
				mWorld1_3_TextureRegion=new ExtendedTextureRegion(scale, mLevel1RegionLibrary.get(STELevel1.CITY_3_ID));
				mWorld1_bg_TextureRegion=new ExtendedTextureRegion(scale, mLevel1RegionLibrary.get(STELevel1.CITY_BG_ID));
				mWorld2_1_TextureRegion=new ExtendedTextureRegion(scale, mLevel2RegionLibrary.get(STELevel2.DESERT_1_ID));
				mWorld2_2_TextureRegion=new ExtendedTextureRegion(scale, mLevel2RegionLibrary.get(STELevel2.DESERT_2_ID));
				mWorld2_bg_TextureRegion=new ExtendedTextureRegion(scale, mLevel2RegionLibrary.get(STELevel2.DESERT_BG_ID));
				mWorld3_1_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(STELevel3.POLAR_1_ID));
				mWorld3_2_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(STELevel3.POLAR_2_ID));
				mWorld3_3_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(STELevel3.POLAR_3_ID));
				mWorld3_4_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(STELevel3.POLAR_4_ID));
				mWorld3_bg_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(STELevel3.POLAR_BG_ID));
				// The world 5 background and particle fields are filled from the fourth level
				// sheet.
				mWorld5_bg_TextureRegion=new ExtendedTextureRegion(scale, mLevel4RegionLibrary.get(STELevel4.LEVEL4_BG_ID));
				mWorld5_particles_TextureRegion=new ExtendedTextureRegion(scale, mLevel4RegionLibrary.get(STELevel4.PARTICLE_ID));
				// Runs after every region above exists. It passes the loading screen layer, the
				// region list, the engine's texture manager and the activity to the factory, which
				// builds the atlases with the two numeric arguments shown.
				mExtendedTextureFactory.buildTextureAtlases(1, 1, mLoadingScreenLayer, mTextures, mEngine.getTextureManager(), mActivity);
				// Called only after the atlas build returns, so the menu timer starts once all
				// textures are in place; an exception anywhere above ends the thread before this
				// line.
				onTexturesLoaded();
			}
		});
		// Starts the loader; the method returns while the sheets are still being parsed on the new
		// thread.
		thread.start();
		
}

	/**
	 * Parses one XML texture pack from gfx/spritesheets/, loads its texture and returns its region
	 * library. It also wires a listener that pushes 100 minus pProgress to the loading screen
	 * layer once the texture reaches the GPU.
	 */
	private TexturePackTextureRegionLibrary loadSpriteSheet(final LayoutGameActivity pGameActivity,final String pSpriteSheet, final String pSuffix, final float pProgress) {
		// Stays null if parsing throws, and that null is what the method returns.
		TexturePackTextureRegionLibrary regionLibrary = null;
		try {
			// A new loader is made for each sheet. The XML path and the image base folder are
			// built explicitly here, not from the "gfx/" base path set in the constructor.
			TexturePack spritesheetTexturePack = new TexturePackLoader(this.mActivity.getAssets(), pGameActivity.getTextureManager()).loadFromAsset("gfx/spritesheets/"+ pSpriteSheet +pSuffix+".xml", "gfx/spritesheets/");
			// Queues the texture for loading through the texture manager; the upload to the GPU
			// happens later, which is why progress is reported from the listener and not from
			// here.
			spritesheetTexturePack.loadTexture();
			// The listener is attached after loadTexture, so it relies on the upload not having
			// happened yet when this line runs.
			spritesheetTexturePack.getTexture().setTextureStateListener(new ITextureStateListener() {

				@Override
				public void onLoadedToHardware(ITexture pTexture) {
					// Reads mLoadingScreenLayer at upload time, so the layer must have been set by
					// then. For pProgress 40 (the first level sheet) the value sent is 60.
					mLoadingScreenLayer.setProgressValue(100-pProgress);
				}

				// Nothing happens on unload, so a texture that is unloaded and reloaded only
				// reports progress again through onLoadedToHardware.
				@Override
				public void onUnloadedFromHardware(ITexture pTexture) {
				}
			});
			// The library maps the sheet's numeric region ids to packed regions; the id constants
			// used by loadTextures must match this sheet.
			regionLibrary = spritesheetTexturePack.getTexturePackTextureRegionLibrary();
		} catch (TexturePackParseException e) {
			// A parse failure is only printed, and the method returns null instead of a library.
			e.printStackTrace();
		}
		return regionLibrary;
	}

	/**
	 * Creates five fonts from the same file at different sizes and texture sizes, loads each into
	 * the engine, and pre-renders a fixed character set for four of them. Runs on the calling
	 * thread, separate from the texture loader.
	 */
	public void loadFonts() {
		// This overload creates its own texture from the given 256 by 256 size. The font is 29
		// points, antialiased and white, with bilinear filtering.
		this.mFont = FontFactory.createFromAsset(
				this.mEngine.getFontManager(),
				this.mEngine.getTextureManager(),
				256, 256, TextureOptions.BILINEAR,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 29,
				true, Color.WHITE_ABGR_PACKED_INT);
		this.mFont.load();
		// Pre-rendering this fixed set of digits, letters and extra characters puts their glyphs
		// in the font texture now rather than on first use. The same set is used for every font
		// except the gradient one.
		this.mFont.prepareLetters("1234567890abcdefghijklmnopqrstuvwxyz\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9ABCEDFGHIJKLMNOPQRSTUVWXYZ\u00d4\u00f8\u03a9\u00c0\u00c9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9".toCharArray());
		
		// The big font is 44 points on a 300 by 300 texture, so the larger glyphs have more room
		// than the 29-point font's 256 by 256 texture gives.
		this.mFontBig = FontFactory.createFromAsset(
				this.mEngine.getFontManager(),
				this.mEngine.getTextureManager(),
				300, 300, TextureOptions.BILINEAR,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 44,
				true, Color.WHITE_ABGR_PACKED_INT);
		this.mFontBig.load();
		this.mFontBig.prepareLetters("1234567890abcdefghijklmnopqrstuvwxyz\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9ABCEDFGHIJKLMNOPQRSTUVWXYZ\u00d4\u00f8\u03a9\u00c0\u00c9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9".toCharArray());
		
		// Stroke, small and gradient fonts are given an atlas built here instead of texture
		// dimensions, and each gets its own atlas.
		BitmapTextureAtlas strokeFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// The stroke font draws white 31-point glyphs with a black outline one unit wide.
		this.mStrokeFont = FontFactory.createStrokeFromAsset(
				this.mEngine.getFontManager(),
				strokeFontTexture,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 31,
				true, Color.WHITE_ABGR_PACKED_INT, 1,
				Color.BLACK_ABGR_PACKED_INT);
		this.mStrokeFont.load();
		this.mStrokeFont.prepareLetters("1234567890abcdefghijklmnopqrstuvwxyz\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9ABCEDFGHIJKLMNOPQRSTUVWXYZ\u00d4\u00f8\u03a9\u00c0\u00c9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9".toCharArray());
		
		// The small font is 24 points on a 200 by 200 atlas, the smallest texture of the five.
		BitmapTextureAtlas smallFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 200, 200, TextureOptions.BILINEAR);
		this.mSmallFont = FontFactory.createFromAsset(
				this.mEngine.getFontManager(),
				smallFontTexture,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 24,
				true, Color.WHITE_ABGR_PACKED_INT);
		this.mSmallFont.load();
		this.mSmallFont.prepareLetters("1234567890abcdefghijklmnopqrstuvwxyz\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9ABCEDFGHIJKLMNOPQRSTUVWXYZ\u00d4\u00f8\u03a9\u00c0\u00c9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9".toCharArray());
		
		// Four colors passed to the gradient factory, mixing grays of 0.7 and 0.375 with pure
		// white on each channel; the factory decides how they map across the glyphs.
		final Color[] gradientColors = new Color[] { new Color(0.7f, 0.7f, 0.7f), new Color(1.0f, 1.f, 1.f), new Color(0.375f, 0.375f, 0.375f), new Color(1.0f, 1.f, 1.f) };
		BitmapTextureAtlas gradientFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		// Uses the "fonts/" base path set for GradientFontFactory in the constructor, at the same
		// 44-point size and 300 by 300 texture as the big font.
		this.mGradientFont = GradientFontFactory.createFromAsset(
				this.mEngine.getFontManager(),
				gradientFontTexture,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 44,
				true, gradientColors);
		// Unlike the other four fonts, no character set is pre-rendered for the gradient font
		// after loading.
		this.mGradientFont.load();
	}



	/**
	 * Delegates fully to the sound manager made in the constructor, passing the engine and
	 * activity it needs to load audio assets.
	 */
	public void loadSounds() {
		this.mSoundManager.loadSounds(this.mEngine, this.mActivity);
	}

	/**
	 * Also used by the loader thread, which casts the result to a LayoutGameActivity.
	 */
	public Activity getActivity() {
		return this.mActivity;
	}

	/**
	 * Returns the same manager on every call; its sounds exist only after loadSounds.
	 */
	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}
	
    /**
     * Turns one packed region into a tiled region over the same texture and rectangle. Float
     * coordinates are cast to int, so fractional positions are truncated toward zero.
     */
    public ITiledTextureRegion createTiledTextureRegion(TexturePackTextureRegion pTexturePackTextureRegion, int pTileColumns, int pTileRows) {
    	// The rotated flag is passed on so frames from rotated packed images map correctly. Each
    	// frame is the rectangle divided by the grid, so a 300 by 200 region split three by two
    	// gives six frames of 100 by 100.
    	return TiledTextureRegion.create(
				pTexturePackTextureRegion.getTexture(),
				(int) pTexturePackTextureRegion.getTextureX(),
				(int) pTexturePackTextureRegion.getTextureY(),
				(int) pTexturePackTextureRegion.getWidth(),
				(int) pTexturePackTextureRegion.getHeight(),
				pTileColumns, pTileRows,
				pTexturePackTextureRegion.isRotated());
    }
}
