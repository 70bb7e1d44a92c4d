package com.dalveLio.SaveTheEarth.Resources;

import android.app.Activity;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.LoadingScreenLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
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

public class ResourceManager implements IResourceStateListener  {

	// ===========================================================
	// Constants
	// ===========================================================
	private final static String DEFAULT_FONT_FILE = "newComic.ttf";
	private static final float SPLASH_SCREEN_DURATION = 2f;

	// ===========================================================
	// Fields
	// ===========================================================
	private final Activity mActivity;
	private LayerSelector mLayerSelector;
	private boolean mDoesSupportMultitouch = true;
	protected ArrayList<ExtendedTextureRegion> mTextures;
	
	
	private ExtendedTextureFactory mExtendedTextureFactory;
	protected ArrayList<BuildableBitmapTextureAtlas> mTextureAtlases;
	private float mProgressValue;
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
	
	public ExtendedTextureRegion mEnemyGray1TextureRegion;
	public ExtendedTextureRegion mEnemyGray1_2TextureRegion;
	public ExtendedTextureRegion mEnemyGray1_3TextureRegion;
	public ExtendedTextureRegion mEnemyGray2TextureRegion;
	public ExtendedTextureRegion mEnemyGray2_2TextureRegion;
	public ExtendedTextureRegion mEnemyGraySemibossTextureRegion;
	public ExtendedTextureRegion mEnemyGrayBossTextureRegion;
	public ExtendedTextureRegion mEnemyGrayBossEyeTextureRegion;
	public ExtendedTextureRegion mEnemyGrayBossEyeDestroyedTextureRegion;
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
	public ITiledTextureRegion mHeroArmorSpriteTextureRegion;
	public ITiledTextureRegion mIronmanSpriteTextureRegion;
	public ITiledTextureRegion mHeroSpriteTextureRegion;
	public ITiledTextureRegion mSupermanSpriteTextureRegion;
	public ITiledTextureRegion mThorSpriteTextureRegion;
	public ITiledTextureRegion mExplosionTilesTextureRegion2;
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

	private LoadingScreenLayer mLoadingScreenLayer;

	private final Engine mEngine;

	private SoundManager mSoundManager;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ResourceManager(LayerSelector pLayerSelector, final Activity pActivity, final Engine pEngine) {
		
		this.mTextures = new ArrayList<ExtendedTextureRegion>();
		this.mExtendedTextureFactory = new ExtendedTextureFactory();
		this.mTextureAtlases = new ArrayList<BuildableBitmapTextureAtlas>();
		this.mProgressValue = 0;
		this.mEngine = pEngine;
		this.mActivity = pActivity;
		this.mLayerSelector = pLayerSelector;
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("fonts/");
		GradientFontFactory.setAssetBasePath("fonts/");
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
	
	public  ArrayList<BuildableBitmapTextureAtlas> getTextureAtlases() {
		return this.mTextureAtlases;
	}
	
	public void setLoadingScreenLayer(LoadingScreenLayer pLoadingScreenLayer) {
		this.mLoadingScreenLayer=pLoadingScreenLayer;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	public boolean doesSupportMultitouch() {
		if (MultiTouch.isSupported(this.mActivity)) {
			if (MultiTouch.isSupportedDistinct(this.mActivity)) {
				this.mDoesSupportMultitouch = true;
				return mDoesSupportMultitouch;
			}
		}
		this.mDoesSupportMultitouch = false;
		return mDoesSupportMultitouch;
	}

	@Override
	public void onTexturesLoaded() {
		TimerHandler timerHandler;
		timerHandler = new TimerHandler(SPLASH_SCREEN_DURATION, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ResourceManager.this.mLayerSelector.setLayer(0);
			}
		});
		this.mEngine.registerUpdateHandler(timerHandler);
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	public void loadTextures() {
		String stringExtension;
		int scaleFactor;
		if (STEActivity.MAX_TEXTURE_SIZE > 1024 && STEActivity.DEVICE_RAW_WIDTH > 80000){
			mExtendedTextureFactory.setMaxTextureSize(STEActivity.MAX_TEXTURE_SIZE);
			mExtendedTextureFactory.setScaleFactor(2.0f);
			stringExtension= "-hd";
			scaleFactor = 2;
		}else {
			stringExtension="";
			scaleFactor = 1;
		}
		final String suffix = stringExtension;
		final int scale = scaleFactor;
		
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				LayoutGameActivity lg = (LayoutGameActivity) getActivity();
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
				mMogaRegionLibrary = loadSpriteSheet(lg, "STEMoga", suffix, 98);
				mMogaControllsTextureRegion=new ExtendedTextureRegion(scale, mMogaRegionLibrary.get(1));
				mGameDiscoveryTextureRegion=new ExtendedTextureRegion(scale, mMogaRegionLibrary.get(0));
				mUtilityShieldIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(50));
				mUtilityBulletTimeIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(42));
				mUtilityFreezeIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(48));
				mUtilityMinesTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(56));
				mUtilityTeleportTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(53));
				mCostumeDefaultIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(24));
				mCostumeIronmanIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(25));
				mCostumeSupermanIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(26));
				mCostumeThorIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(27));
				mCreditsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(33));
				mFbIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(32));
				mTwitterIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(36));
				mRateIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(34));
				mNoAdsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(35));
				mItemEmptySlotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(37));
				mWeaponSuperBeamIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(74));
				mWeaponMegaBeamIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(68));
				mWeaponUltraBeamIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(75));
				mWeaponBlueShotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(64));
				mWeaponRedShotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(71));
				mWeaponHomingIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(67));
				mWeaponBackIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(62));
				mWeaponBackAngleTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(61));
				mWeaponAllDirectionsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(58));
				mUtilityFasterMovTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(47));
				mUtilityStarLifeTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(51));
				mUtilityWeaponDurationTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(54));

				mUtilityRapidFireTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(40));
				mUtilityDoubleStarsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(46));
				mUtilityFasterMovTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(47));
				mUtilityStarLifeTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(51));
				mUtilityWeaponDurationTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(54));
				mUtilitySuperPowerIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(57));
				mUtilityDoubleChargeTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(43));
				mUtilityDoubleCharge2TextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(44));
				mUtilityDoubleCharge3TextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(45));
				mUtilityFastFlyTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(38));
				mUtilityMagneticStarsPassiveTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(49));
				mUtilityMagneticStarsActiveTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(55));
				mWeaponBlueShotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(64));
				mWeaponRedShotIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(71));
				mWeaponMeteorShowerIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(69));
				mWeaponHadukenIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(66));
				mWeaponAngleIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(59));
				mWeaponAngleFastIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(60));
				mWeaponBlackHoleIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(63));
				mWeaponStormIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(73));
				mWeaponRocketsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(72));
				mWeaponSelectedTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(39));
				mButtonSelectedTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(23));
				mRocketProjectileTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(17));
				mSmokeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(22));
				mDefaultProjectileTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(3));
				mShootTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(21));
				mBlueProjectileTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(1));
				mRedProjectileTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(16));
				mWeaponHadukenTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(10));
				mHomingTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(11));
				mSmokeBallTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(23));
				mSonicBoomTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(24));
				mMineTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(15));
				mEnemyDefaultProjectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(6));
				mEnemyAngleProjectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(5));
				mEnemyAngle2Projectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(4));
				mEnemyFollowProjectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(7));
				mEnemySemibossProjectile=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(18));
				mEnemySemibossProjectile2=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(19));
				mEnemySemibossProjectile3=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(8));
				mUtilityShieldTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(20));
				mUtilitySuperPowerTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(28));
				mHeroSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(3), 3, 2);
				mHeroArmorSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(4), 3, 2);
				mIronmanSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(2), 3, 2);
				mSupermanSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(5), 3, 2);
				mThorSpriteTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(6), 3, 2);
				mExplosionTilesTextureRegion2=createTiledTextureRegion(mTilesRegionLibrary.get(0), 4, 2);
				mOptionsToggleTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(7), 1, 2);
				mShopHeaderTilesTextureRegion=createTiledTextureRegion(mTilesRegionLibrary.get(1), 2, 1);
				mGameOverTextureRegion=new ExtendedTextureRegion(scale, mBig1RegionLibrary.get(0));
				mMenuFgTextureRegion=new ExtendedTextureRegion(scale, mBig1RegionLibrary.get(1));
				mMissionAccomplishedTextureRegion=new ExtendedTextureRegion(scale, mBig2RegionLibrary.get(1));
				mMissionUIBg=new ExtendedTextureRegion(scale, mBig2RegionLibrary.get(2));
				mMissionUIItemBg=new ExtendedTextureRegion(scale, mBig2RegionLibrary.get(3));
				mBgMenuTextureRegion=new ExtendedTextureRegion(scale, mBig2RegionLibrary.get(0));
				mCloseButtonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(10));
				mHeroPopupTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(19));
				mWeaponSuperBeamChargeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(26));
				mWeaponSuperBeamRayTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(27));
				mWeaponMegaBeamChargeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(12));
				mWeaponMegaBeamRayTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(13));
				mWeaponUltraBeamChargeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(29));
				mWeaponUltraBeamRayTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(30));
				mWeaponBlackHoleTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(0));
				mWeaponMeteorTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(14));
				mWeaponStormChargeTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(25));
				mChargeBallTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(8));
				mStarTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(91));
				mHudStarsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(21));
				mNewRecordTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(86));
				mPowerBarTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(20));
				mPowerTickTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(9));
				mLeaderBoardIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(90));
				mGooglePlayTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(18));
				mJoystickTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(12));
				mJoystickPointTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(13));
				mHeroArmorHeadTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(1));
				mHeroArmorBodyTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(0));
				mExclamationTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(9));
				mTwitterTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(93));
				mFacebookTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(16));
				mPocketChangeTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(89));
				mDalveLioTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(17));
				mStartTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(92));
				mLogoTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(78));
				mBuyAllTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(6));
				mMoonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(85));
				mMenuOptionsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(87));
				mMenuRankingsTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(77));
				mGlowButtonTextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(2));
				mChangeWorldTextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(0));
				mEarthTextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(1));
				mWorld1TextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(4));
				mWorld2TextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(5));
				mWorld4TextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(6));
				mWorld5TextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(7));
				mLevelBlockedTextureRegion=new ExtendedTextureRegion(scale, mLevelSelectRegionLibrary.get(3));
				mMissionUIOk=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(4));
				mMissionIconCredits=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(81));
				mMissionIconDie=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(83));
				mMissionIconAction=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(80));
				mMissionIconKill=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(82));
				mMissionIconFly=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(84));
				mMissionIconEnemy=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(79));
				mSelectSlotArrowTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(2));
				mCancelButtonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(7));
				mShopGreyButtonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(3));
				mShopItemBlockTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(76));
				mShopRedButtonTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(5));
				mShopBodyTextureRegion=new ExtendedTextureRegion(scale, mWeaponsRegionLibrary.get(2));
				mShopUtilsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(94));
				mShopWeaponsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(95));
				mShopUtilsPassiveIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(88));
				mShopCostumePassiveIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(14));
				mShopCreditsIconTextureRegion=new ExtendedTextureRegion(scale, mMenuRegionLibrary.get(15));
				mEnemyGray1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(25));
				mEnemyGray1_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(21));
				mEnemyGray1_3TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(22));
				mEnemyGray2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(23));
				mEnemyGray2_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(24));
				mEnemyGraySemibossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(32));
				mEnemyGrayBossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(26));
				mEnemyGrayBossEyeTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(27));
				mEnemyGrayBossEyeDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(28));
				mEnemyGrayBossPoint1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(29));
				mEnemyGrayBossPoint2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(30));
				mEnemyGrayBossPoint3TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(31));
				mEnemyBlue1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(2));
				mEnemyBlue1_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(3));
				mEnemyBlue1_3TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(4));
				mEnemyBlue2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(0));
				mEnemyBlue2_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(1));
				mEnemyBlueSemibossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(12));
				mEnemyBlueBossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(5));
				mEnemyBlueBossMouthUpTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(8));
				mEnemyBlueBossMouthDownTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(6));
				mEnemyBlueBossMouthUp_destroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(9));
				mEnemyBlueBossMouthDowndestroyed_TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(7));
				mEnemyBlueBossStonesTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(10));
				mEnemyBlueBossStonesDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(11));
				mEnemyRed1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(34));
				mEnemyRed1_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(35));
				mEnemyRed1_3TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(33));
				mEnemyRed2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(36));
				mEnemyRed2_2TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(37));
				mEnemyRedSemibossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(43));
				
				mEnemyRedBossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(38));
				mEnemyRedBossEyeTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(39));
				mEnemyRedBossEyeDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(40));
				mEnemyRedBossMouthTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(41));
				mEnemyRedBossMouthDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(42));
				
				mEnemyGray1_2TextureRegion = new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(21));
				mEnemyGray2_2TextureRegion = new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(24));
				
				mEnemyYellow1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(19));
				mEnemyGhost1TextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(20));
				mEnemyYellowBossTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(13));
				mEnemyYellowBossEyeTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(14));
				mEnemyYellowBossEyeDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(15));
				mEnemyYellowBossMouthTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(16));
				mEnemyYellowBossMouthDestroyedTextureRegion=new ExtendedTextureRegion(scale, mEnemiesRegionLibrary.get(17));
				mWorld1_1_TextureRegion=new ExtendedTextureRegion(scale, mLevel1RegionLibrary.get(0));
				mWorld1_2_TextureRegion=new ExtendedTextureRegion(scale, mLevel1RegionLibrary.get(1));
				mWorld1_3_TextureRegion=new ExtendedTextureRegion(scale, mLevel1RegionLibrary.get(2));
				mWorld1_bg_TextureRegion=new ExtendedTextureRegion(scale, mLevel1RegionLibrary.get(3));
				mWorld2_1_TextureRegion=new ExtendedTextureRegion(scale, mLevel2RegionLibrary.get(0));
				mWorld2_2_TextureRegion=new ExtendedTextureRegion(scale, mLevel2RegionLibrary.get(1));
				mWorld2_bg_TextureRegion=new ExtendedTextureRegion(scale, mLevel2RegionLibrary.get(2));
				mWorld3_1_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(0));
				mWorld3_2_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(1));
				mWorld3_3_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(2));
				mWorld3_4_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(3));
				mWorld3_bg_TextureRegion=new ExtendedTextureRegion(scale, mLevel3RegionLibrary.get(4));
				mWorld5_bg_TextureRegion=new ExtendedTextureRegion(scale, mLevel4RegionLibrary.get(0));
				mWorld5_particles_TextureRegion=new ExtendedTextureRegion(scale, mLevel4RegionLibrary.get(1));
				mExtendedTextureFactory.buildTextureAtlases(1, 1, mLoadingScreenLayer, mTextures, mEngine.getTextureManager(), mActivity);
				onTexturesLoaded();
			}
		});
		thread.start();
		
}

	private TexturePackTextureRegionLibrary loadSpriteSheet(final LayoutGameActivity lg,final String SpriteSheet, final String stringExtension, final float pProgress) {
		TexturePackTextureRegionLibrary trl = null;
		try {
			TexturePack spritesheetTexturePack = new TexturePackLoader(this.mActivity.getAssets(), lg.getTextureManager()).loadFromAsset("gfx/spritesheets/"+ SpriteSheet +stringExtension+".xml", "gfx/spritesheets/");
			spritesheetTexturePack.loadTexture();
			spritesheetTexturePack.getTexture().setTextureStateListener(new ITextureStateListener() {

				@Override
				public void onLoadedToHardware(ITexture pTexture) {
					mLoadingScreenLayer.setProgressValue(100-pProgress);
				}

				@Override
				public void onUnloadedFromHardware(ITexture pTexture) {
				}
			});
			trl = spritesheetTexturePack.getTexturePackTextureRegionLibrary();
		} catch (TexturePackParseException e) {
			e.printStackTrace();
		}
		return trl;
	}

	public void loadFonts() {
		this.mFont = FontFactory.createFromAsset(
				this.mEngine.getFontManager(),
				this.mEngine.getTextureManager(),
				256, 256, TextureOptions.BILINEAR,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 29,
				true, Color.WHITE_ABGR_PACKED_INT);
		this.mFont.load();
		this.mFont.prepareLetters("1234567890abcdefghijklmnopqrstuvwxyz\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9ABCEDFGHIJKLMNOPQRSTUVWXYZ\u00d4\u00f8\u03a9\u00c0\u00c9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9".toCharArray());
		
		this.mFontBig = FontFactory.createFromAsset(
				this.mEngine.getFontManager(),
				this.mEngine.getTextureManager(),
				300, 300, TextureOptions.BILINEAR,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 44,
				true, Color.WHITE_ABGR_PACKED_INT);
		this.mFontBig.load();
		this.mFontBig.prepareLetters("1234567890abcdefghijklmnopqrstuvwxyz\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9ABCEDFGHIJKLMNOPQRSTUVWXYZ\u00d4\u00f8\u03a9\u00c0\u00c9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9".toCharArray());
		
		BitmapTextureAtlas strokeFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mStrokeFont = FontFactory.createStrokeFromAsset(
				this.mEngine.getFontManager(),
				strokeFontTexture,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 31,
				true, Color.WHITE_ABGR_PACKED_INT, 1,
				Color.BLACK_ABGR_PACKED_INT);
		this.mStrokeFont.load();
		this.mStrokeFont.prepareLetters("1234567890abcdefghijklmnopqrstuvwxyz\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9ABCEDFGHIJKLMNOPQRSTUVWXYZ\u00d4\u00f8\u03a9\u00c0\u00c9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9".toCharArray());
		
		BitmapTextureAtlas smallFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 200, 200, TextureOptions.BILINEAR);
		this.mSmallFont = FontFactory.createFromAsset(
				this.mEngine.getFontManager(),
				smallFontTexture,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 24,
				true, Color.WHITE_ABGR_PACKED_INT);
		this.mSmallFont.load();
		this.mSmallFont.prepareLetters("1234567890abcdefghijklmnopqrstuvwxyz\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9ABCEDFGHIJKLMNOPQRSTUVWXYZ\u00d4\u00f8\u03a9\u00c0\u00c9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9\u00d4\u00f8\u03a9".toCharArray());
		
		final Color[] gradientColors = new Color[] { new Color(0.7f, 0.7f, 0.7f), new Color(1.0f, 1.f, 1.f), new Color(0.375f, 0.375f, 0.375f), new Color(1.0f, 1.f, 1.f) };
		BitmapTextureAtlas gradientFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		this.mGradientFont = GradientFontFactory.createFromAsset(
				this.mEngine.getFontManager(),
				gradientFontTexture,
				this.mActivity.getAssets(), DEFAULT_FONT_FILE, 44,
				true, gradientColors);
		this.mGradientFont.load();
	}



	public void loadSounds() {
		this.mSoundManager.loadSounds(this.mEngine, this.mActivity);
	}

	public Activity getActivity() {
		return this.mActivity;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}
	
    public ITiledTextureRegion createTiledTextureRegion(TexturePackTextureRegion texturePackTextureRegion, int pTileColumns, int pTileRows) {
    	return TiledTextureRegion.create(
				texturePackTextureRegion.getTexture(),
				(int) texturePackTextureRegion.getTextureX(),
				(int) texturePackTextureRegion.getTextureY(),
				(int) texturePackTextureRegion.getWidth(),
				(int) texturePackTextureRegion.getHeight(),
				pTileColumns, pTileRows,
				texturePackTextureRegion.isRotated());
    }
}
