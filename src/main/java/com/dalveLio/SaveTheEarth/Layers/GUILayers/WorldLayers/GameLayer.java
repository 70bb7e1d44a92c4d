/*
 * Runs one level of a side-scrolling shooter: it builds the object pools, entity layers, HUD bars
 * and hero, then tracks meters flown, feeds mission checks and handles pause, death, replay and
 * gamepad input. buildLayer creates the pools and collaborators, and populateLayer attaches them
 * into the entity tree. The transition callbacks then pause or unpause play and tear the world
 * down again. Each frame, onManagedUpdate scales time, adds to the distance and, once per whole
 * meter, queues a mission check on the update thread. The flags mIsPaused and mIsHeroDead are
 * shared by touch, update and controller handlers to decide whether input and progress count.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers;

import android.view.KeyEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.flurry.android.FlurryAgent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameOver.GameOver;
import com.dalveLio.SaveTheEarth.Layers.GenericLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Listeners.HeroControllerTest;
import com.dalveLio.SaveTheEarth.Missions.MissionListUI.IOnMissionListHidden;
import com.dalveLio.SaveTheEarth.Missions.MissionListUI.MissionListUI;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.ExclamationMark;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.Missions.Types.DieBetweenMission;
import com.dalveLio.SaveTheEarth.Missions.Types.MissionType;
import com.dalveLio.SaveTheEarth.Missions.Types.SocialMission;
import com.dalveLio.SaveTheEarth.Missions.Types.UseSkillMission;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.Bosses.BlueBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.Bosses.GrayBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.Bosses.RedBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.Bosses.YellowBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.FormationPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemySpawner;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.DefaultEnemyProjectile;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.EnemyAngleToHeroProjectile;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.EnemyBeamProjectile;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.EnemyFollowHeroProjectile;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.EnemyFreeAngleProjectile;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.SemibossProjectile;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.SemibossProjectile2;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyBlue1;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyBlue1_2;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyBlue1_3;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyBlue2;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyBlue2_2;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyFire1;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyGhost;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyGray1;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyGray1_2;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyGray1_3;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyGray2;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyGray2_2;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyRed1;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyRed1_2;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyRed1_3;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyRed2;
import com.dalveLio.SaveTheEarth.Units.Enemies.Regular.EnemyRed2_2;
import com.dalveLio.SaveTheEarth.Units.Enemies.SemiBosses.BlueSemiBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.SemiBosses.GraySemiBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.SemiBosses.RedSemiBoss;
import com.dalveLio.SaveTheEarth.Units.Hero.CinematicFX;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.AngleDownProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.AngleUpProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BackAngleDownProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BackAngleUpProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BackProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BlueProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.DefaultProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.HadukenProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.HomingProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.MinesProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.RedProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.RocketProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers.SmokeParticleSystem;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers.SmokePool;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers.SonicBoomPool;
import com.dalveLio.SaveTheEarth.Units.Stars.StarsPool;
import com.dalveLio.SaveTheEarth.Utils.BasicAnimations;
import com.dalveLio.SaveTheEarth.Utils.STESpriteGroup;
import com.dalveLio.SaveTheEarth.Utils.ShakeCamera;

import java.util.HashMap;
import java.util.Iterator;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.pool.RunnablePoolItem;

/**
 * Abstract so each level subclass supplies its level number and leaderboard ids; it registers
 * itself as the mission list's hide listener, so closing that list resumes or ends play here.
 */
public abstract class GameLayer extends GenericLayer implements IOnMissionListHidden {
	
    // ===========================================================
    // Fields
    // ===========================================================
	
	private static final int PROJECTILE_CAPACITY = 80;
	private static final int PAUSE_TRESHOLD = 100;
	/**
	 * Meters gained per second of scaled game time, e.g. 2 s at factor 1 gives 10 m, or 12 m when
	 * the fly-faster item adds its 1.2 multiplier in onManagedUpdate.
	 */
	private static final int HERO_SPEED_FACTOR = 5;
	/**
	 * Character capacity of the distance text, enough for values up to "999999m".
	 */
	private static final int DISTANCE_TEXT_CHAR_COUNT = 7;
	/**
	 * Assigned to mFlyFactor in buildLayer when the fly-faster passive item is equipped, otherwise
	 * mFlyFactor is 1.
	 */
	private static final float FASTER_FLY_FACTOR = 3.5f;

	private SmokePool mSmokePool;
	private SonicBoomPool mSonicBoomPool;
	private StarsPool mStarsPool;
	private MissionListUI mMissionList;
	/**
	 * Pause and death flags gate touch, distance, spawning and most controller buttons; both must
	 * be false for the level to progress.
	 */
	private boolean mIsPaused = false;
	private boolean mIsHeroDead = false;
	/**
	 * Multiplies time for the enemy layer only, on top of mGameUpdateFactor, e.g. 0.5 and 0.5 make
	 * enemies run at 0.25 of real time.
	 */
	private float mEnemiesUpdateFactor = 1f;
	/**
	 * Scales every frame's elapsed time for the whole layer and is also passed to the inventory.
	 */
	private float mGameUpdateFactor = 1f;
	private float mZoomFactor = 1f;
	
	private Text mChargeCountText;
	/**
	 * Hands the frame's scaled elapsed seconds from onManagedUpdate to mUpdateMissionsRunnable,
	 * which runs later on the update thread.
	 */
	private  float mMissionUpdateSecondsElapsed;
	/**
	 * Last charge count shown, so the charge text is rebuilt only when the power bar's count
	 * changes.
	 */
	private int mChargeCount;
	
	protected float mFlyFactor = 1f;
	protected CreditsBar mCreditsBar;
	protected PowerBar mPowerBar;
	/**
	 * Meters flown as a float; mPreviousDistanceValue holds the last whole meter written to the
	 * text.
	 */
	private float mDistanceValue;
	private Text mDistanceText;
	private int mPreviousDistanceValue;
	private ProjectilePool<BaseProjectile> mProjectilePool;
	protected EnemyPool<BaseEnemy> mEnemyPool;
	protected STESpriteGroup mProjectilesLayer;
	protected ExclamationMark mExclamationMark;
	protected Entity mWeaponsLayer; 
	protected Entity mEnemyLayer;
	protected Entity mGameLayer; 
	protected HUD mHudLayer;
	protected Hero mHero;
	protected HeroControllerTest mHeroController;
	protected FormationPool mFormationPool;
	protected CinematicFX mCinematicFX;
	protected GameOver mGameOver;
	/**
	 * These three are injected through the constructor and shared with other layers, so restarts
	 * here reset state they also see.
	 */
	protected final PhysicsWorld mPhysicsWorld;
	protected final Inventory mInventory;
	protected final MissionManager mMissionManager;
	/**
	 * Read once in buildLayer; when true each collected star counts as 2 toward COLLECT_CREDITS
	 * missions.
	 */
	private boolean mDoubleStars;
	int prev;
	
    // ===========================================================
    // Constructors
    // ===========================================================

	public GameLayer(int pCameraWidth, int pCameraHeight, Scene pScene, Inventory pInventory, MissionManager pMissionManager, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector, PhysicsWorld pPhysicsWorld) {
		// Only stores collaborators; pools, entities and HUD are created later in buildLayer.
		super(pCameraWidth, pCameraHeight, pScene, pResourceManager, pEngine, pLayerSelector);
		
		this.mInventory = pInventory;
		this.mMissionManager = pMissionManager;
		this.mPhysicsWorld = pPhysicsWorld;
	}
	
    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
	
	@Override
	public void buildLayer() {
				
		// Pools are created first because the entities and spawner built below receive references
		// to them.
		this.mFormationPool = new FormationPool();
		this.mEnemyPool = new EnemyPool<BaseEnemy>();
		this.mProjectilePool = new ProjectilePool<BaseProjectile>();
		this.mStarsPool = new StarsPool();
		this.mSmokePool = new SmokePool();
		this.mSonicBoomPool = new SonicBoomPool();
		
		// Enemy children receive time scaled by mEnemiesUpdateFactor, so enemies can be slowed
		// without slowing the hero or projectiles.
		this.mEnemyLayer = new Entity(){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed * mEnemiesUpdateFactor);
			}
		};
		
		// While paused, children are still updated but with zero elapsed time, so modifiers and
		// movement hold still instead of jumping ahead on resume.
		this.mGameLayer = new Entity(){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(mIsPaused)
					super.onManagedUpdate(0f);
				else
					super.onManagedUpdate(pSecondsElapsed);	// GameLayer.onManagedUpdate scaled it already
			}
		};
		
		// The HUD belongs to the engine camera; the bars attached to it later are detached again
		// in destroyHUD.
		this.mHudLayer = mEngine.getCamera().getHUD();
		this.mWeaponsLayer = new Entity();
		// All projectiles are batched into one sprite group built on the default projectile
		// texture, sized for 80 sprites.
		this.mProjectilesLayer = new STESpriteGroup(mResourceManager.mDefaultProjectileTextureRegion.getTextureRegion().getTexture(), PROJECTILE_CAPACITY, mEngine.getVertexBufferObjectManager());
		this.mGameOver = new GameOver(mCameraWidth, mCameraHeight, this, mResourceManager);
		// Position is half the texture size plus a 5 unit margin from the edges, e.g. a 200x40
		// region on a 480-high camera gives (105, 455).
		this.mPowerBar = new PowerBar(5 + (mResourceManager.mPowerBarTextureRegion.getWidth()*0.5f), (mCameraHeight - (mResourceManager.mPowerBarTextureRegion.getHeight() *0.5f) - 5), mInventory, mResourceManager);
		this.mPowerBar.initializerPowerBar();
		// Placed 15 units right of the power bar's width plus half the stars icon, on the same Y
		// as the power bar.
		this.mCreditsBar = new CreditsBar(15 + ((mResourceManager.mHudStarsTextureRegion.getWidth() *0.5f) + mPowerBar.getWidth()), (mCameraHeight - (mResourceManager.mPowerBarTextureRegion.getHeight() *0.5f) - 5), mResourceManager);
		// The inventory must hold the power bar before it is told about charge changes.
		this.mInventory.setPowerBar(mPowerBar);
		this.mInventory.notifyChargeModification(false);
		// The hero starts at x = -100, left of the visible area at mid height; enterScreen in
		// onTransitionInFinished brings it in.
		this.mHero = new Hero(-100f, mCameraHeight*0.5f, mInventory, this.mProjectilePool, this, mPhysicsWorld, mResourceManager);
		this.mCinematicFX = new CinematicFX(this, mHero, mResourceManager);
		this.mExclamationMark = new ExclamationMark(mResourceManager);
		
		// The pool must be initialized before registration; each FLAG maps to a projectile class,
		// and hero and enemy projectiles share this one pool.
		this.mProjectilePool.initializePool(mHero, mProjectilesLayer, mEnemyLayer, this.mResourceManager);
		this.mProjectilePool.registerProjectile(DefaultProjectile.FLAG, DefaultProjectile.class);
		this.mProjectilePool.registerProjectile(AngleUpProjectile.FLAG, AngleUpProjectile.class);
		this.mProjectilePool.registerProjectile(AngleDownProjectile.FLAG, AngleDownProjectile.class);
		this.mProjectilePool.registerProjectile(BackProjectile.FLAG, BackProjectile.class);
		this.mProjectilePool.registerProjectile(BackAngleUpProjectile.FLAG, BackAngleUpProjectile.class);
		this.mProjectilePool.registerProjectile(BackAngleDownProjectile.FLAG, BackAngleDownProjectile.class);
		this.mProjectilePool.registerProjectile(BlueProjectile.FLAG, BlueProjectile.class);
		this.mProjectilePool.registerProjectile(RedProjectile.FLAG,RedProjectile.class);
		this.mProjectilePool.registerProjectile(RocketProjectile.FLAG,RocketProjectile.class);
		this.mProjectilePool.registerProjectile(HadukenProjectile.FLAG,HadukenProjectile.class);
		this.mProjectilePool.registerProjectile(HomingProjectile.FLAG,HomingProjectile.class);
		this.mProjectilePool.registerProjectile(MinesProjectile.FLAG,MinesProjectile.class);
		this.mProjectilePool.registerProjectile(DefaultEnemyProjectile.FLAG, DefaultEnemyProjectile.class);
		this.mProjectilePool.registerProjectile(EnemyAngleToHeroProjectile.FLAG, EnemyAngleToHeroProjectile.class);
		this.mProjectilePool.registerProjectile(EnemyFollowHeroProjectile.FLAG, EnemyFollowHeroProjectile.class);
		this.mProjectilePool.registerProjectile(EnemyFreeAngleProjectile.FLAG, EnemyFreeAngleProjectile.class);
		this.mProjectilePool.registerProjectile(SemibossProjectile.FLAG, SemibossProjectile.class);
		this.mProjectilePool.registerProjectile(SemibossProjectile2.FLAG, SemibossProjectile2.class);
		this.mProjectilePool.registerProjectile(EnemyBeamProjectile.FLAG, EnemyBeamProjectile.class);
		
		// Enemies
		this.mFormationPool.initializePool(this.mEnemyPool, mEngine);
		// Enemy classes are registered by EnemyConstants id so the spawner and formations can
		// request them by id.
		this.mEnemyPool.initializePool(mEnemyLayer, this, mPowerBar, mProjectilePool, mResourceManager, mMissionManager);
		this.mEnemyPool.registerEnemy(EnemyConstants.GRAY_1, EnemyGray1.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.GRAY_1_2, EnemyGray1_2.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.GRAY_1_3, EnemyGray1_3.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.GRAY_2, EnemyGray2.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.GRAY_2_2, EnemyGray2_2.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.BLUE_1, EnemyBlue1.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.BLUE_1_2, EnemyBlue1_2.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.BLUE_1_3, EnemyBlue1_3.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.BLUE_2, EnemyBlue2.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.BLUE_2_2, EnemyBlue2_2.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.RED_1, EnemyRed1.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.RED_1_2, EnemyRed1_2.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.RED_1_3, EnemyRed1_3.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.RED_2, EnemyRed2.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.RED_2_2, EnemyRed2_2.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.FIRE_1, EnemyFire1.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.GHOST_1, EnemyGhost.class);
		
		// Semi bosses
		this.mEnemyPool.registerEnemy(EnemyConstants.GRAY_3_SEMIBOSS, GraySemiBoss.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.BLUE_3_SEMIBOSS, BlueSemiBoss.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.RED_3_SEMIBOSS, RedSemiBoss.class);
		
		// Bosses
		this.mEnemyPool.registerEnemy(EnemyConstants.GRAY_BOSS, GrayBoss.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.BLUE_BOSS, BlueBoss.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.YELLOW_BOSS, YellowBoss.class);
		this.mEnemyPool.registerEnemy(EnemyConstants.RED_BOSS, RedBoss.class);
			
		// The spawner is a singleton shared across levels, so it is rewired with this level's
		// pools, camera and level number before restart below; the engine camera must be a
		// ShakeCamera or the cast fails.
		EnemySpawner.getInstance().setPools(this.mEnemyPool, this.mFormationPool);
		EnemySpawner.getInstance().setCamera((ShakeCamera) mResourceManager.getEngine().getCamera());
		EnemySpawner.getInstance().setLevel(getLevel());
		
		this.mStarsPool.initialize(mGameLayer, this.mHero, mResourceManager);
		this.mSmokePool.initialize(mWeaponsLayer, this.mHero, mResourceManager);
		this.mSonicBoomPool.initialize(mWeaponsLayer, this.mHero, mResourceManager);
		
		// Passive item state is read from saved game data here, while the fly-faster check below
		// reads the catalog after refreshing it.
		this.mDoubleStars = GameData.getInstance().isPassiveUtilEquiped(ItemsCatalog.ITEM_DOUBLE_STARS);
		EnemySpawner.getInstance().restart();
		this.mScene.setOnAreaTouchTraversalBackToFront();
		
		// Refreshes the catalog's equipped flags before they are queried for the fly factor.
		STEActivity.mItemsCatalog.updatePassiveUtilsStatus();
		if( (STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_FLY_FASTER)) )
			this.mFlyFactor = FASTER_FLY_FACTOR;
		else
			this.mFlyFactor = 1f;
		
		// The superclass step runs only after every field above is set.
		super.buildLayer();
		
        
        // Reports the level played to Flurry analytics with the level number as a parameter.
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("LEVEL", String.valueOf(getLevel()));
		FlurryAgent.logEvent("LEVEL_PLAYED", m);
	}

	@Override
	protected void populateLayer() {			
		// The game world goes under this layer; the bars go on the camera HUD hidden until
		// showHUD, and sortChildren applies their z-indexes.
		attachChild(this.mGameLayer);
		
		
		this.mPowerBar.setVisible(false);
		this.mHudLayer.attachChild(this.mPowerBar);

		
		this.mCreditsBar.setVisible(false);
		this.mHudLayer.attachChild(this.mCreditsBar);
		this.mHudLayer.sortChildren();
		
		
		// The distance text is a child of the power bar; its X puts the text center half its width
		// plus 10 units in from the bar's right side, and it is recomputed after each text change
		// because the width changes.
		this.mDistanceText = new Text(0, mPowerBar.getHeight()*0.5f + 5, mResourceManager.mStrokeFont, "0", DISTANCE_TEXT_CHAR_COUNT, mEngine.getVertexBufferObjectManager());
		this.mDistanceText.setX(mPowerBar.getWidth() - mDistanceText.getWidth()*0.5f - 10);
		mPowerBar.attachChild(this.mDistanceText);
		
		// Charge count holds up to 3 characters and is kept centered at X = 25 within the power
		// bar.
		this.mChargeCountText = new Text(0, 16, mResourceManager.mStrokeFont, "0", 3, mEngine.getVertexBufferObjectManager());
		this.mChargeCountText.setX(25 - mChargeCountText.getWidth()*0.5f);
		this.mChargeCountText.setColor(0.99f, 0.78f, 0.42f);
		mPowerBar.attachChild(this.mChargeCountText);
		
		// The hero stays hidden until the transition in finishes.
		this.mHero.setVisible(false);
		this.mHero.initializeHero(0.7f, 0.1f, 0.1f, 0.9f, mEnemyLayer);
		// The controller is created hidden and attached to the HUD; showHUD later shows it and
		// registers it for updates.
		this.mHeroController = new HeroControllerTest(this.mHero, mResourceManager);
		this.mHeroController.hideController();
		this.mHeroController.attachController(mHudLayer);
		
		this.mWeaponsLayer.attachChild(mExclamationMark);		
		
		this.mDistanceValue = 0;
		
		// Items are built first, then each non-null slot is wired to the hero, enemy layer and
		// engine; empty slots are skipped.
		this.mInventory.buildInventory();
		for(BaseItem oItem : this.mInventory.getItems()){
			if(oItem != null){
				oItem.setupItem(mHero, mEnemyLayer, this, mEngine);
			}
		}
		
		// Attach order sets drawing order: weapons effects under the hero, then enemies,
		// projectiles and the game-over overlay on top.
		this.mGameLayer.attachChild(mWeaponsLayer);
		this.mGameLayer.attachChild(mHero);
		this.mGameLayer.attachChild(mEnemyLayer);
		this.mGameLayer.attachChild(mProjectilesLayer);
		this.mGameLayer.attachChild(this.mGameOver);
		
		
		attachMissionUIList();
		super.populateLayer();
	}
	
	/**
	 * The list starts invisible at alpha 0 so fadeIn starts from transparent; z-index 5 with
	 * sortChildren keeps it above the game entity.
	 */
	private void attachMissionUIList(){
		mMissionList = new MissionListUI(mCameraWidth, mCameraHeight, mMissionManager, mResourceManager, mScene);
		mMissionList.setGameOver(false);
		mMissionList.setGameOverLayer(mGameOver);
		mMissionList.setVisible(false);
		mMissionList.setAlpha(0);
		mMissionList.setMissionHideListener(this);
		
		this.attachChild(mMissionList);
		mMissionList.setZIndex(5);
		this.sortChildren();
	}

	@Override
	public void onLoadLayer() {}

	@Override
	public void onUnloadLayer() {}

	/**
	 * Pausing during the transition stops distance, spawning and input until
	 * onTransitionInFinished clears it.
	 */
	@Override
	public void onTransitionInStarted() {
		mIsPaused = true;
		mHeroController.initialize();
		STEActivity.mAdmobManager.hide();

		mResourceManager.getSoundManager().playMusic(SoundManager.GAME_MUSIC);
	}

	/**
	 * Clears both flags, shows HUD and inventory and lets the hero fly in, then completes any
	 * skill or social missions already satisfied.
	 */
	@Override
	public void onTransitionInFinished() {
		mScene.setBackgroundEnabled(false);
		showHUD();
		
		mIsPaused = false;
		mIsHeroDead = false;
		mInventory.show(0.75f);
		mInventory.restart();
		
		mHero.setVisible(true);
		mHero.enterScreen();
		
		checkSkillMissions();
	}

	/**
	 * Mission progress is recorded with updateMissionStatus before restart clears it; distance
	 * counters reset so the next run starts at 0 m.
	 */
	@Override
	public void onTransitionOutStarted() {
		mScene.setBackgroundEnabled(true);
		destroyHUD();
		mIsPaused = true;
		mInventory.hide(true);
		mMissionManager.updateMissionStatus();
		mDistanceValue = 0;
		mPreviousDistanceValue = 0;
		((ShakeCamera)mEngine.getCamera()).reset();
		mMissionManager.restart();
		
	}

	@Override
	public void onTransitionOutFinished() {
		mEngine.runOnUpdateThread(mResetGameWorldRunnable);
		if(!this.mResetGameWorldRunnable.isRecycled())
			this.mResetGameWorldRunnable.recycle();
	}
	
	/**
	 * Disposes every enemy, detaches them all, then empties the physics world; joints are
	 * destroyed before bodies because destroying a body in Box2D also destroys its joints.
	 */
	private final RunnablePoolItem mResetGameWorldRunnable = new RunnablePoolItem() {
		@Override
		public void run() {
			int childCount = mEnemyLayer.getChildCount();
			for(int i = 0; i < childCount; i++ ){
				final IEntity entity = mEnemyLayer.getChildByIndex(i);
				entity.clearEntityModifiers();
				entity.clearUpdateHandlers();
				
				if(!entity.isDisposed())
					entity.dispose();
			}
			
			mEnemyLayer.detachChildren();

			Iterator<Joint> joints = mPhysicsWorld.getJoints();
			while (joints.hasNext()) mPhysicsWorld.destroyJoint(joints.next());  
			  
			Iterator<Body> bodies = mPhysicsWorld.getBodies();  
			while (bodies.hasNext()) mPhysicsWorld.destroyBody(bodies.next());  
			  
			mPhysicsWorld.clearForces();
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.reset();
		}
	};


	/**
	 * Ignored while dead or paused; the controller gets every event, and lifting a finger within
	 * 100 units of screen center on both axes opens the mission list, e.g. x in (300, 500) and y
	 * in (140, 340) on an 800x480 camera.
	 */
	@Override
	public void onTouch(TouchEvent pSceneTouchEvent, float pTouchX,	float pTouchY) {
		
		if(!mIsHeroDead && !mIsPaused){
			
			if(mHeroController != null)
				this.mHeroController.onTouch(pSceneTouchEvent, pTouchX, pTouchY);
		
			if(pSceneTouchEvent.isActionUp() && 
				(pTouchX < (mCameraWidth * 0.5 + 100)) && (pTouchX	> (mCameraWidth * 0.5f - 100)) &&
				(pTouchY < (mCameraHeight * 0.5 + 100)) && (pTouchY	> (mCameraHeight * 0.5f - 100)))
				showMissionsUI(false);
		}
	}
	
	
	/**
	 * The ad is shown only when the list was hidden before; play is paused with the HUD hidden,
	 * items are refreshed on request and music drops to half volume.
	 */
	public void showMissionsUI(boolean pUpdateList){
		if(!this.mMissionList.isVisible())
			STEActivity.mAdmobManager.show();
		
		BasicAnimations.fadeIn(mMissionList);
		setPause(true, false);
		
		if(pUpdateList)
			mMissionList.updateItems();
		
		mResourceManager.getSoundManager().setMusicVolume(0.5f);
	}
	
	/**
	 * Time is scaled first, so distance, spawner and children all see game time; at 60 fps with
	 * factor 1 a frame adds about 0.083 m (0.1 m with fly-faster), so the text and mission check
	 * run about once per 0.2 s.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		pSecondsElapsed *= mGameUpdateFactor;
		
		if(!mIsPaused && !mIsHeroDead){
			
			float distanceOffset;
			
			if( (STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_FLY_FASTER)) )
				distanceOffset = (pSecondsElapsed * HERO_SPEED_FACTOR * 1.2f);
			else
				distanceOffset = (pSecondsElapsed * HERO_SPEED_FACTOR);
			
			this.mDistanceValue += distanceOffset;
			
			int distance = (int)this.mDistanceValue;
			
			// Only a new whole meter triggers work: the text is rebuilt and the mission runnable,
			// recycled to reset it, is queued again.
			if(this.mDistanceText != null && (mPreviousDistanceValue != distance)){
				mDistanceText.setText(new StringBuilder(String.valueOf(distance)).append("m").toString());				
				mDistanceText.setX(mPowerBar.getWidth() - mDistanceText.getWidth()*0.5f - 10);

				mPreviousDistanceValue = distance;
				mMissionUpdateSecondsElapsed = pSecondsElapsed;
				if(!mUpdateMissionsRunnable.isRecycled())
					mUpdateMissionsRunnable.recycle();
				
				mEngine.runOnUpdateThread(mUpdateMissionsRunnable);
			}
			
			// The charge text is rebuilt only when the power bar's charge count differs from the
			// cached value.
			if(mChargeCount != mPowerBar.getCharges()){
				mChargeCount = mPowerBar.getCharges();
				mChargeCountText.setText(""+mChargeCount);
				mChargeCountText.setX(25 - mChargeCountText.getWidth()*0.5f);
			}
			
			EnemySpawner.getInstance().updateSpawner(pSecondsElapsed);
		}		
		// Called even while paused or dead so children still update; mGameLayer then passes them
		// zero time when paused.
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	/**
	 * Runs once per new meter; iterating from the end keeps lower indices valid if
	 * missionAccomplished removes a mission from the current list.
	 */
	private final RunnablePoolItem mUpdateMissionsRunnable = new RunnablePoolItem() {
		@Override
		public void run() {	
			int missionCount = mMissionManager.getCurrentMissions().size();
			
			for(int i = missionCount -1; i >=0; i--){
				BaseMission mission = mMissionManager.getCurrentMissions().get(i);
				
				MissionType missionType = mission.getType();
				
				// Travel missions gain 1 per meter; the no-firing variant gains only while the
				// hero has not fired.
				if(missionType ==  MissionType.TRAVEL_WITHOUT_FIRING){
					if(!mHero.hasFired())
						mission.checkMissionStatus(1, true);
				}
				else if(missionType == MissionType.TRAVEL){
					mission.checkMissionStatus(1, true);
				}
				
				
				// Every mission also gets a general check with the frame's elapsed time, the hero
				// and the enemy layer.
				if(mission.checkMissionStatus(mMissionUpdateSecondsElapsed, mHero, mEnemyLayer)){
					mMissionManager.missionAccomplished(mission);
				}
			}
		}
	};

	/**
	 * If the hero is alive, play resumes with the HUD shown, ads hidden and music at full volume;
	 * after death only the pause flag is cleared and the HUD stays hidden until playAgain.
	 */
	@Override
	public void onMissionListHidden() {
		if(!mIsHeroDead){
			STEActivity.mAdmobManager.hide();
			setPause(false, true);
			mResourceManager.getSoundManager().setMusicVolume(1f);
		} else
			mIsPaused = false;
	}
	
	/**
	 * Adds the stars collected this run to the saved credits; each call adds them again.
	 */
	public void saveStarsIntoMemory(){
		GameData.getInstance().incrementCredits(mCreditsBar.getStars());	
	}
	
    // ===========================================================
    // Methods
    // ===========================================================
	
	public void setEnemiesUpdateFactor(float pFactor){
		this.mEnemiesUpdateFactor = pFactor;
	}
	
	/**
	 * The inventory receives the same factor so item timing matches the game speed.
	 */
	public void  setGameUpdateFactor(float pFactor){
		this.mGameUpdateFactor = pFactor;
		this.mInventory.setGameUpdateFactor(pFactor);
	}
	
	public CinematicFX getCinematicFX(){
		return mCinematicFX;
	}
	
	public Entity getWeaponsLayer(){
		return mWeaponsLayer;
	}
	
	public Entity getEnemyLayer(){
		return this.mEnemyLayer;
	}
	
	public ExclamationMark getExclamationMark(){
		return this.mExclamationMark;
	}

	public float getMeters(){
		return mDistanceValue;
	}
	
	public int getStars(){
		return mCreditsBar.getStars();
	}
	
	public int getMissionStars(){
		return mMissionManager.getStars();
	}
	
	public LayerSelector getLayerSelector(){
		return mLayerSelector;
	}
	
	public int getEnemiesDestroyed(){
		return mEnemyPool.getEnemiesDestroyed();
	}
	
	public boolean isGameOver(){
		return mIsHeroDead;
	}
	
	public boolean isMissionListVisible(){
		return mMissionList.isVisible();
	}
	
	/**
	 * Both enemy lookups are delegated to the shared spawner singleton.
	 */
	public BaseEnemy getStrongestEnemy(float pMinimumX){
		return EnemySpawner.getInstance().getStrongestEnemy(pMinimumX);
	}
	
	public BaseEnemy getRandomEnemy(){
		return EnemySpawner.getInstance().getRandomEnemy();
	}
	
	/**
	 * Pausing always hides controller and inventory; resuming shows them only when pShowHud is
	 * true, otherwise they stay hidden.
	 */
	public void setPause(boolean pPause, boolean pShowHud){
		this.mIsPaused = pPause;
		this.mHeroController.setPause(mIsPaused);
		
		if(pPause){
			this.mHeroController.hideController();
			this.mInventory.hide(false);
		}
		else if(pShowHud){
			this.mHeroController.showController();
			this.mInventory.show(0.75f);
		}
	}
	
	/**
	 * Marks the run over, so distance, touch and spawning stop; DIE missions are judged on whole
	 * meters, e.g. 123.9 m counts as 123, and after 1.3 s the list opens in game-over mode with
	 * the HUD hidden.
	 */
	public void setHeroDead(){
		// MISSIONS
		this.mIsHeroDead = true;
		this.mStarsPool.restart();
		
		// check if died between distance mission
		int missionCount = this.mMissionManager.getCurrentMissions().size();
		
		for(int i = missionCount -1; i >=0; i--){
			BaseMission mission = this.mMissionManager.getCurrentMissions().get(i);			
			if(mission.getType() ==  MissionType.DIE){
				if( ((DieBetweenMission)mission).diedInTarget((int)mDistanceValue))
					this.mMissionManager.missionAccomplished(mission);	
			}
		}
		
		
		this.mResourceManager.getSoundManager().setMusicVolume(0.5f);
		
		this.registerEntityModifier(new DelayModifier(1.3f){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				showMissionsUI(true);
				mMissionList.setGameOver(true);
				mInventory.hide(true);
				hideHUD();
			}
		});
		
		
	}
    

	/**
	 * Exactly 1 drops one star at the point; otherwise the loop runs while e < pCount, e.g. 2.5
	 * gives 3 stars and 0 gives none, cycling through four diagonal directions with an offset of
	 * up to 20 units.
	 */
	public void throwStars(float pX, float pY, float pCount){
		if(pCount == 1){
			mStarsPool.obtain(pX, pY);
		} else {
			float r;
			for(int e = 0; e < pCount; e++){
				// random
				r = (float) (Math.random()*20);
				if(e%4==0)
					mStarsPool.obtain(pX + r, pY + r);
				else if(e%4==1)
					mStarsPool.obtain(pX - r, pY - r);
				else if(e%4==2)
					mStarsPool.obtain(pX - r, pY + r);
				else if(e%4==3)
					mStarsPool.obtain(pX + r, pY - r);
			}
		}
	}
	
	public SmokeParticleSystem obtainSmokeParticleSystem(){
		return mSmokePool.obtain();
	}

	public void showSonicBoom(float pX, float pY, float pAngle) {
		mSonicBoomPool.obtain(pX, pY, pAngle);
	}
	
	/**
	 * Counts the star on the credits bar and feeds credit-collection missions 1 per star, or 2
	 * with the double-stars item.
	 */
	public void addStar(){
		mCreditsBar.addStar();
		mResourceManager.getSoundManager().playFX(SoundManager.COIN);
		int missionCount = mMissionManager.getCurrentMissions().size();
		
		for(int i = missionCount -1; i >=0; i--){
			BaseMission mission = mMissionManager.getCurrentMissions().get(i);			
			if(mission.getType() ==  MissionType.COLLECT_CREDITS){
				if(this.mDoubleStars)
					mission.checkMissionStatus(2, true);
				else
					mission.checkMissionStatus(1, true);
			}			
		}
	}
	
	/**
	 * Does nothing unless the hero is dead; it resets every run component, restarts missions and
	 * then re-reads their status, and skips showing the inventory when called while populating.
	 */
	public void playAgain(boolean pIsPopulating){
		if(mIsHeroDead){
			mResourceManager.getSoundManager().setMusicVolume(1f);
			mIsHeroDead = false;
			mDistanceValue = 0;
			this.mCreditsBar.restart();
			this.mPowerBar.restart();
			this.mHero.restart();
			this.mHeroController.restart();
			this.mEnemyPool.restart();
	        this.mProjectilePool.restart();
			this.mInventory.restart();		
			this.mMissionManager.restart();	
			((ShakeCamera)mEngine.getCamera()).reset();
			mMissionList.setGameOver(false);
			EnemySpawner.getInstance().restart();
			mMissionManager.updateMissionStatus();
			if(!pIsPopulating)
				mInventory.show(0.75f);
			showHUD();
			checkSkillMissions();
		}
	}

	/**
	 * Each level supplies its own Google leaderboard ids and its level number, which also feeds
	 * the spawner and analytics.
	 */
	public abstract String getLeaderboardMetersID_google();
	
	public abstract String getLeaderboardKillsID_google();
	
	public abstract int getLevel();
    
    // ===========================================================
    // Private Methods
    // ===========================================================
	
	private void showHUD(){
		this.mCreditsBar.setVisible(true);
		this.mPowerBar.setVisible(true);
		this.mHeroController.showController();
		this.mEngine.registerUpdateHandler(mHeroController);
	}
	
	private void hideHUD(){
		this.mCreditsBar.setVisible(false);
		this.mPowerBar.setVisible(false);
		this.mHeroController.hideController();
		this.mEngine.unregisterUpdateHandler(mHeroController);
	}
	
	/**
	 * The HUD elements are detached on the update thread so they are not removed while the engine
	 * is updating them.
	 */
	private void destroyHUD(){		
		mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				mCreditsBar.detachSelf();
				mPowerBar.detachSelf();
				mHeroController.destroyController();
			}
		});
	}
	
    /**
     * Runs at level start and on replay; skill missions complete when their item is equipped,
     * social missions when their item was purchased, and a mission is checked against both cases.
     */
    private void checkSkillMissions() {
		int missionCount = this.mMissionManager.getCurrentMissions().size();
		
		for(int i = missionCount -1; i >=0; i--){
			BaseMission mission = this.mMissionManager.getCurrentMissions().get(i);	
						
			if(mission.getType() ==  MissionType.SKILL){ 
				int itemId = ((UseSkillMission)mission).getItemId();
				if(STEActivity.mItemsCatalog.isPassiveUtilEquiped(itemId))
					this.mMissionManager.missionAccomplished(mission);	
			}
			
			if(mission.getType() ==  MissionType.SOCIAL){
				int itemId = ((SocialMission)mission).getItemId();
				if(GameData.getInstance().isItemPurchased(itemId))
					this.mMissionManager.missionAccomplished(mission);	
			}			
		}	
	}
	
    // ===========================================================
    // Moga controller input
    // ===========================================================

	@Override
	public void onMogaAPressed(int action) {
		
		// On release, an open quit dialog takes priority and quits the level; otherwise any A
		// action closes a visible mission list, and if no list is shown a press starts firing and
		// any other action stops it.
		if(action == KeyEvent.ACTION_UP && ((STEActivity)mResourceManager.getActivity()).mIsQuitLevelDialogActive){
			((STEActivity)mResourceManager.getActivity()).mQuitLevelAlertDialog.dismiss();
			((STEActivity)mResourceManager.getActivity()).quitLevel();	
		} else {
			if(mMissionList.isVisible()){
				this.mMissionList.hideList();
			} else {
				if(action == KeyEvent.ACTION_DOWN)
					mHeroController.startFire();
				else
					mHeroController.stopFire();
			}
		}
	}
	
	@Override
	public void onMogaStartPressed(int action) {
		// Start toggles the mission list on release only.
		if(action == KeyEvent.ACTION_UP){
			if(mMissionList.isVisible()){
				this.mMissionList.hideList();
			} else
				showMissionsUI(false);
		}
		
	}
	
	@Override
	public void onMogaBPressed(int action) {
		// Release with the list open goes to the superclass handler; when not paused B also acts
		// as A.
		if(action == KeyEvent.ACTION_UP && mMissionList.isVisible())
			super.onMogaBPressed(action);
		
		if(!mIsPaused)
			onMogaAPressed(action);
		
	}
	
	@Override
	public void onMogaUpPressed(int action) {
		// Directions forward the raw key action, so the controller sees both press and release.
		if(!mIsPaused)
			mHeroController.setMovingUp(action);
	}
	
	@Override
	public void onMogaDownPressed(int action) {
		if(!mIsPaused)
			mHeroController.setMovingDown(action);
	}
	
	@Override
	public void onMogaLeftPressed(int action) {
		if(!mIsPaused)
			mHeroController.setMovingLeft(action);
	}
	
	@Override
	public void onMogaRightPressed(int action) {
		if(!mIsPaused)
			mHeroController.setMovingRight(action);
	}
	
	@Override
	public void onMogaR1Pressed(int action) {
		// Shoulder buttons move the inventory selection on press only, while the hero is alive and
		// the game is not paused.
		if(!mIsPaused)
			if(action == KeyEvent.ACTION_DOWN && !mHero.isDead())
				mInventory.selectNextSlot();
	}
	
	@Override
	public void onMogaL1Pressed(int action) {
		if(!mIsPaused)
			if(action == KeyEvent.ACTION_DOWN && !mHero.isDead())
				mInventory.selectPreviousSlot();
	}
	
	@Override
	public void onMogaR2Pressed(int action) {
		// R2, L2, X and Y all launch the selected weapon on press when not paused and the hero is
		// alive.
		if(!mIsPaused)
			if(action == KeyEvent.ACTION_DOWN && !mHero.isDead())
				mInventory.launchSelectedWeapopn();
	}
	
	@Override
	public void onMogaL2Pressed(int action) {
		if(!mIsPaused)
			if(action == KeyEvent.ACTION_DOWN && !mHero.isDead())
				mInventory.launchSelectedWeapopn();
	}
	
	@Override
	public void onMogaXPressed(int action) {
		if(!mIsPaused)
			if(action == KeyEvent.ACTION_DOWN && !mHero.isDead())
				mInventory.launchSelectedWeapopn();
	}
	
	@Override
	public void onMogaYPressed(int action) {
		if(!mIsPaused)
			if(action == KeyEvent.ACTION_DOWN && !mHero.isDead())
				mInventory.launchSelectedWeapopn();
	}
	
}
