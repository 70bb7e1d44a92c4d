/*
 * Shows a world-select screen where one of four world icons is visible at a time, with a side
 * panel holding shop, missions and leaderboard buttons and a hidden mission list overlay. The user
 * changes world by swiping, by tapping the arrow sprites or with the controller, and each change
 * runs hide/show animations on two icons. Further changes stay blocked until onChangeWorldFinished
 * runs. That callback compares the completed-missions count against the world's unlock threshold
 * and either shows the locked overlay or pulses the icon. The shared flags mMoved, mChanged and
 * mCanChange keep drags from also firing button presses or level starts.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.LevelSelect;

import android.util.Log;
import android.view.KeyEvent;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GenericLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Missions.MissionListUI.MissionListUI;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Utils.BasicAnimations;
import com.dalveLio.SaveTheEarth.Utils.STEButton;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.text.DecimalFormat;
import java.util.Vector;

import net.belvevex.lib.social.GSSocialManager;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.util.adt.align.HorizontalAlign;

public class LevelSelectLayer extends GenericLayer implements ILevelSelected{
	
	/************************************
	 * Statics
	 ************************************/
	
	private static final int MOVE_TRESHOLD = 30;
	/**
	 * A drag must travel further than this, in either direction along x, before it switches
	 * worlds; see onTouch for a worked case.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	
	/**
	 * Completed missions needed to unlock each world, compared against GameData's count in
	 * onChangeWorldFinished, onStartLevel and onTransitionInFinished.
	 */
	private static final int WORLD_1_MISSIONS = 0;
	private static final int WORLD_2_MISSIONS = 10;
	private static final int WORLD_3_MISSIONS = 20;
	private static final int WORLD_4_MISSIONS = 30;
	
	/************************************
	 * Attributes
	 ************************************/
	
	private BaseLevelIcon mWorld1, mWorld2, mWorld3, mWorld4;
	/**
	 * Holds the four icons in world order, so mCurrentWorld indexes them directly, from 0 to
	 * size()-1.
	 */
	private Vector<BaseLevelIcon> mWorldIcons;
	private MissionListUI mMissionList;
	private STEButton mShopButton;
	private STESprite mNextWorldButton, mPrevWorldButton;
	private Text mLevelName;
	
	/**
	 * Index of the visible world in mWorldIcons.
	 */
	private int mCurrentWorld;
	
	private float mInitialX;
	/**
	 * mCanChange is false while a world-change animation runs. mMoved is true once the current
	 * drag has passed MOVE_TRESHOLD and suppresses button presses and level starts. mChanged
	 * limits a drag to a single world change.
	 */
	private boolean mCanChange, mMoved = false, mChanged = false;
	
	private Rectangle mBlackRectangle;
	private Rectangle mButtonsBG;
	
	private STEButton mMissionButton;
	private STEButton mRankingsButton;
	
	private STESprite mLevelBlocked;
	private Text mLevelBlockedText;
	
	private STESprite mEarthSprite;
	
	private LevelSelectIndicator mLevelIndicator;
	
	/**
	 * Index into mMogaSprites: 0 is the current world icon, then shop, missions and rankings.
	 */
	private int mMogaCurrentSelected;
	private STESprite mMogaSelectedSprite;
	private Vector<STESprite> mMogaSprites;
	private MissionManager mMissionManager;
	
	/**
	 * A single pulse modifier shared across icons; it may only be registered on the current icon,
	 * so changeWorld unregisters it before another icon gets it.
	 */
	private LoopEntityModifier mModifier;
	
	/************************************
	 * Constructor
	 ************************************/
	
	public LevelSelectLayer(int pCameraWidth, int pCameraHeight, MissionManager pMissionManager,
			Scene pScene, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector) {
		super(pCameraWidth, pCameraHeight, pScene, pResourceManager, pEngine, pLayerSelector);
		mMissionManager = pMissionManager;
		// Scales between 0.98 and 1.0 over 0.75 s each way and loops, giving a gentle pulse to an
		// unlocked world.
		mModifier = new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.75f,0.98f,1.0f), new ScaleModifier(0.75f,1.0f,0.98f)));
	}
	
	/************************************
	 * Public Methods
	 ************************************/
	
	@Override
	public void buildLayer(){
		// State is reset here, before super.buildLayer(), so that populateLayer has an empty list
		// and world 0 selected.
		mWorldIcons = new Vector<BaseLevelIcon>(4,1);		
		mCanChange = true;
		mCurrentWorld = 0;
		// Refreshes mission state before the mission list and the lock checks read it.
		mMissionManager.updateMissionStatus();
		
		mScene.setOnAreaTouchTraversalBackToFront();
		mScene.setBackgroundEnabled(true);
		
		super.buildLayer();
	}
	
	/************************************
	 * Private Methods
	 ************************************/
	
	/**
	 * Populates the Layer.
	 */
	protected void populateLayer(){		
		// Level name background
		mBlackRectangle = new Rectangle(mCameraWidth*0.5f,mCameraHeight-60,mCameraWidth,95,
				mResourceManager.getEngine().getVertexBufferObjectManager());
		mBlackRectangle.setColor(0, 0, 0);
		mBlackRectangle.setAlpha(0.6f);
		this.attachChild(mBlackRectangle);
		
		// Missions list
		mMissionList = new MissionListUI(mCameraWidth, mCameraHeight, mMissionManager, mResourceManager, mScene);
		// Starts invisible and fully transparent so that BasicAnimations.fadeIn in showMissions
		// can reveal it; it is attached only at the end of populateLayer.
		mMissionList.setVisible(false);
		mMissionList.setAlpha(0.0f);
		
		// Earth
		mEarthSprite = new STESprite(mCameraWidth*0.5f-90, 67, false,
				mResourceManager.mEarthTextureRegion, mResourceManager);
		this.attachChild(mEarthSprite);
		
		//Level 1
		mWorld1 = new BaseLevelIcon(this, mCameraWidth*0.5f-90,mCameraHeight*0.5f-50, LayerConstants.FLAG_WORLD_ONE,
				mResourceManager.mWorld1TextureRegion,mResourceManager);
		mScene.registerTouchArea(mWorld1);
		this.attachChild(mWorld1);
		mWorldIcons.add(mWorld1);
		// World 1 needs 0 missions, so it is always unlocked, and it is the only icon not moved to
		// its hidden position.
		mWorld1.setNumberOfMissionsToBeUnlocked(WORLD_1_MISSIONS);
		mWorld1.setLevelName((String)mResourceManager.getActivity().getText(R.string.level_1));
		
		//Level 2
		mWorld2 = new BaseLevelIcon(this, mCameraWidth*0.5f-90,mCameraHeight*0.5f-140,LayerConstants.FLAG_WORLD_TWO,
				mResourceManager.mWorld4TextureRegion,mResourceManager);
		mScene.registerTouchArea(mWorld2);
		this.attachChild(mWorld2);
		mWorld2.setHidePosition();
		mWorldIcons.add(mWorld2);
		mWorld2.setNumberOfMissionsToBeUnlocked(WORLD_2_MISSIONS);
		mWorld2.setLevelName((String)mResourceManager.getActivity().getText(R.string.level_2));
		
		//Level 3
		mWorld3 = new BaseLevelIcon(this, mCameraWidth*0.5f-90,mCameraHeight*0.5f-80,LayerConstants.FLAG_WORLD_THREE,
				mResourceManager.mWorld2TextureRegion,mResourceManager);
		mScene.registerTouchArea(mWorld3);
		this.attachChild(mWorld3);
		mWorld3.setHidePosition();
		mWorldIcons.add(mWorld3);
		mWorld3.setNumberOfMissionsToBeUnlocked(WORLD_3_MISSIONS);
		mWorld3.setLevelName((String)mResourceManager.getActivity().getText(R.string.level_3));
		
		//Level 4
		mWorld4 = new BaseLevelIcon(this, mCameraWidth*0.5f-90-10,mCameraHeight*0.5f-45,LayerConstants.FLAG_WORLD_FOUR,
				mResourceManager.mWorld5TextureRegion,mResourceManager);
		mScene.registerTouchArea(mWorld4);
		this.attachChild(mWorld4);
		mWorld4.setHidePosition();
		mWorldIcons.add(mWorld4);
		mWorld4.setNumberOfMissionsToBeUnlocked(WORLD_4_MISSIONS);
		mWorld4.setLevelName((String)mResourceManager.getActivity().getText(R.string.level_4));
		
		// The constructor gets 4, matching the four icons; onChangeWorldFinished updates it with
		// mCurrentWorld.
		mLevelIndicator = new LevelSelectIndicator(4,mResourceManager);
		this.attachChild(mLevelIndicator);
		mLevelIndicator.setPosition(280,30);
		
		mLevelName = new Text(mCameraWidth*0.5f, mCameraHeight-70,  mResourceManager.mGradientFont, 
				"----", 50, mEngine.getVertexBufferObjectManager());
		this.attachChild(mLevelName);
		updateLevelName();

		addButtons();
		addChangeWorldButtons();
		
		// Locked Level Stuff
		mLevelBlocked = new STESprite(mCameraWidth*0.5f-90, mCameraHeight*0.5f-20, false,
				mResourceManager.mLevelBlockedTextureRegion, mResourceManager, 
				PositionColorTextureCoordinatesShaderProgram.getInstance()){
			// Passes the alpha on to every child so the attached "missions needed" text fades
			// along with the lock sprite.
			@Override
			public void setAlpha(float pAlpha) {
				super.setAlpha(pAlpha);
				for(IEntity child: mChildren)
					child.setAlpha(pAlpha);
			}
		};
		this.attachChild(mLevelBlocked);
		mLevelBlocked.setVisible(false);
		TextOptions textOptions = new TextOptions(AutoWrap.WORDS, 400.0f);
		textOptions.setHorizontalAlign(HorizontalAlign.CENTER);
		mLevelBlockedText = new Text(mLevelBlocked.getWidth()*0.5f, 190, mResourceManager.mFont, 
				"---", 100, textOptions, mResourceManager.getEngine().getVertexBufferObjectManager());
		mLevelBlocked.attachChild(mLevelBlockedText);
		
		
		//Setup Moga
		populateMoga();

		// Attached after everything else so the mission list is drawn above the icons and buttons
		// when shown.
		this.attachChild(mMissionList);
		
		super.populateLayer();
	}
	
	/**
	 * Add Buttons to the Layer.
	 */
	private void addButtons(){
		mButtonsBG = new Rectangle(mCameraWidth*0.5f+300, mCameraHeight*0.5f-40, 207, 323,
				mResourceManager.getEngine().getVertexBufferObjectManager());
		this.attachChild(mButtonsBG);
		mButtonsBG.setColor(0, 0, 0);
		mButtonsBG.setAlpha(0.5f);
		
		mShopButton = new STEButton(mButtonsBG.getWidth()*0.5f, 260, R.string.shop,
				mResourceManager.mStarTextureRegion, mResourceManager){
			@Override
			protected void onButtonPressed() {
				// Button presses are ignored while a drag is in progress, so a swipe that starts
				// on a button does not open it.
				if (!mMoved)
					showShop();
			}
		};
		
		mShopButton.getTextSprite().setPosition(mShopButton.getTextSprite().getX(), mShopButton.getTextSprite().getY()+10);
		// For example, 12345 credits would show as "12,345", with grouping and separators
		// following the default locale.
		DecimalFormat formater = new DecimalFormat("###,###.##");
		Text creditsTxt = new Text(mShopButton.getWidth()*0.5f, mShopButton.getHeight()*0.5f-10, 
				mResourceManager.mFont, formater.format(GameData.getInstance().getCredits()), 
				mResourceManager.getEngine().getVertexBufferObjectManager());
		creditsTxt.setScale(0.7f);
		mShopButton.attachChild(creditsTxt);
		mScene.registerTouchArea(mShopButton);
		mButtonsBG.attachChild(mShopButton);

		mMissionButton = new STEButton(mButtonsBG.getWidth()*0.5f, 160, 
				R.string.missions, mResourceManager){
			@Override
			protected void onButtonPressed() {
				if (!mMoved)
					showMissions();
			}
		};
		mScene.registerTouchArea(mMissionButton);
		mButtonsBG.attachChild(mMissionButton);
		
		mRankingsButton = new STEButton(mButtonsBG.getWidth()*0.5f, 60, 
				R.string.leaderboards, 
				mResourceManager.mLeaderBoardIconTextureRegion, mResourceManager){
			@Override
			protected void onButtonPressed() {
				if (!mMoved)
					showRankings();
			}
		};
		mScene.registerTouchArea(mRankingsButton);
		mButtonsBG.attachChild(mRankingsButton);
	}
	
	/**
	 * Add Buttons to change world.
	 */
	public void addChangeWorldButtons(){
		mNextWorldButton = new STESprite(mCameraWidth-230, mCameraHeight*0.5f, false, 
				mResourceManager.mChangeWorldTextureRegion,mResourceManager,
				PositionColorTextureCoordinatesShaderProgram.getInstance()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Fires only on release, only when visible (the fade-out at the last world hides
				// it) and only when no change animation is running. Returning true means the touch
				// is consumed in every case.
				if (!mMoved && pSceneTouchEvent.isActionUp() && isVisible() && mCanChange)
					nextWorld();
		    	return true;
			}
		};
		mScene.registerTouchArea(mNextWorldButton);
		this.attachChild(mNextWorldButton);
		
		mPrevWorldButton = new STESprite(50, mCameraHeight*0.5f, false, 
				mResourceManager.mChangeWorldTextureRegion,mResourceManager,
				PositionColorTextureCoordinatesShaderProgram.getInstance()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!mMoved && pSceneTouchEvent.isActionUp() && isVisible() && mCanChange)
					previousWorld();
		    	return true;
			}
		};
		mScene.registerTouchArea(mPrevWorldButton);
		this.attachChild(mPrevWorldButton);
		// The prev arrow reuses the next arrow's texture flipped by 180 degrees, and it starts
		// hidden because world 0 is first.
		mPrevWorldButton.setRotation(180);
		mPrevWorldButton.setVisible(false);
	}
	
	/**
	 * Prepares the current world for a world change.
	 */
	private void changeWorld(){
		// Called before the icons swap: it hides any lock overlay, stops the pulse on the outgoing
		// icon and blocks further changes until onChangeWorldFinished.
		mLevelBlocked.setVisible(false);
		BasicAnimations.fadeOut(mLevelBlocked);
		mWorldIcons.get(mCurrentWorld).unregisterEntityModifier(mModifier);
		mCanChange = false;
	}
	
	/**
	 * Change to next world.
	 */
	private void nextWorld(){
		// mCanChange is not checked here, which lets onTransitionInFinished chain several calls;
		// touch and controller callers check it themselves.
		if (mCurrentWorld < mWorldIcons.size()-1){
			changeWorld();
			mWorldIcons.get(mCurrentWorld).hide(BaseLevelIcon.MOVE_DIRECTION_LEFT);
			mWorldIcons.get(mCurrentWorld+1).show(BaseLevelIcon.MOVE_DIRECTION_LEFT);
			mCurrentWorld++;
			
			// Reaching index 1 means we just left world 0, so the back arrow becomes available
			// again.
			if (mCurrentWorld == 1)
				BasicAnimations.fadeIn(mPrevWorldButton);
			
			if (mCurrentWorld == mWorldIcons.size()-1)
				BasicAnimations.fadeOut(mNextWorldButton);
			
			updateLevelName();

		}else{
			// At the last world nothing moves, so mChanged is cleared and the same drag may
			// trigger a later change.
			mChanged = false;
		}
	}
	
	/**
	 * Change to previous world.
	 */
	private void previousWorld(){
		if (mCurrentWorld > 0){
			changeWorld();
			mWorldIcons.get(mCurrentWorld).hide(BaseLevelIcon.MOVE_DIRECTION_RIGHT);
			mWorldIcons.get(mCurrentWorld-1).show(BaseLevelIcon.MOVE_DIRECTION_RIGHT);
			mCurrentWorld--;
			
			if (mCurrentWorld == 0)
				BasicAnimations.fadeOut(mPrevWorldButton);
			
			// Reaching size()-2, which is index 2 for four worlds, means we just left the last
			// world, so the next arrow comes back.
			if (mCurrentWorld == mWorldIcons.size()-2)
				BasicAnimations.fadeIn(mNextWorldButton);
			
			updateLevelName();
			
		}else{
			mChanged = false;
		}
	}
	
	/**
	 * Updates the level Name.
	 */
	private void updateLevelName(){
		mLevelName.setText(mWorldIcons.get(mCurrentWorld).getLevelName());
	}
	
	@Override
	public void onChangeWorldFinished(){
		mCanChange = true;
		mMoved = false;
		// Example: world 3 needs 20 and 14 are completed, so 20 > 14 and the overlay shows the
		// missions_needed text formatted with 6. With 20 or more completed, the icon gets the
		// pulse instead.
		if (mWorldIcons.get(mCurrentWorld).getNumberOfMissionsToBeUnlocked() 
				> GameData.getInstance().getMissionsCompleted()){
			mLevelBlockedText.setText(mResourceManager.getActivity().getResources().getString(
					R.string.missions_needed,
					(mWorldIcons.get(mCurrentWorld).getNumberOfMissionsToBeUnlocked() - 
							GameData.getInstance().getMissionsCompleted())));
			BasicAnimations.fadeIn(mLevelBlocked);
		}else
			mWorldIcons.get(mCurrentWorld).registerEntityModifier(mModifier);
		
		mLevelIndicator.setCurrentLevel(mCurrentWorld);
	}
	
	@Override
	public void onStartLevel(int pLevelToStart){
		// A level starts only if no drag is active and the current world is unlocked; otherwise
		// the request is dropped silently.
		if (!mMoved)
			if (mWorldIcons.get(mCurrentWorld).getNumberOfMissionsToBeUnlocked() 
				<= GameData.getInstance().getMissionsCompleted())
				mLayerSelector.setLayer(pLevelToStart);
	}
	
	@Override
	public boolean canStartLevel(){
		return !mMoved;
	}
	
	/************************************
	 * Touch Methods
	 ************************************/
	
	@Override
	public void onTouch(TouchEvent pSceneTouchEvent, float pTouchX, float pTouchY) {			
		// Each new press resets the drag state and records the starting x.
		if (pSceneTouchEvent.isActionDown()){
			mMoved = false;
			mChanged = false;
			mInitialX = pTouchX;
		}
		if (pSceneTouchEvent.isActionMove() && !mChanged){
			// Example: starting at x=500, a move to 531 gives |500-531| = 31 > 30, so the drag
			// counts as moved.
			if (!mMoved && (Math.abs(mInitialX - pTouchX) > MOVE_TRESHOLD)){
				mMoved = true;
			}
			// From x=500, reaching 370 gives 500 > 370+120 = 490, so a leftward swipe shows the
			// next world. Reaching 630 gives 500 < 630-120 = 510, so a rightward swipe shows the
			// previous world.
			if (mMoved && (mInitialX > pTouchX + SWIPE_MIN_DISTANCE)){ 
				mChanged = true;
				nextWorld();
			}else if(mMoved && (mInitialX < pTouchX - SWIPE_MIN_DISTANCE)){
				mChanged = true;
				previousWorld();
			}
		}
		if (pSceneTouchEvent.isActionUp()){
			Log.v("SaveTheEarth", "Setting moved false");
			// Release clears mMoved, so taps after a swipe work again; mChanged stays set until
			// the next press.
			mMoved = false;
		}
	}
	
	/************************************
	 * Override Methods
	 ************************************/

	@Override
	public void onUnloadLayer() {}
	@Override
	public void onLoadLayer() {}
	
	@Override
	public void onTransitionInStarted(){
		STEActivity.mAdmobManager.show();
		// Reused here to show the lock overlay or pulse for the current world and to set
		// mCanChange true on entry.
		onChangeWorldFinished();
		mResourceManager.getSoundManager().playMusic(SoundManager.MENU_MUSIC);
	}

	@Override
	public void onTransitionInFinished(){
		// Moves forward to the furthest unlocked world. Example: with 25 completed, worlds 2 (10)
		// and 3 (20) qualify and world 4 (30) does not, so two nextWorld calls end on index 2.
		int missionsCompleted = GameData.getInstance().getMissionsCompleted();
		if (missionsCompleted >= mWorld2.getNumberOfMissionsToBeUnlocked()){
			nextWorld();
		}
		if (missionsCompleted >= mWorld3.getNumberOfMissionsToBeUnlocked())
			nextWorld();
		if (missionsCompleted >= mWorld4.getNumberOfMissionsToBeUnlocked())
			nextWorld();
		// Resets the controller selection to the world icon without moving the cursor sprite.
		mMogaCurrentSelected = 0;
	}
	
	@Override
	public void onTransitionOutStarted(){}
	@Override
	public void onTransitionOutFinished(){}
	
	/**
	 * Shows the leaderboards, logging in first if needed.
	 */
	private void showRankings(){
		((STEActivity)mResourceManager.getActivity()).setFastReload(true);
		// When not logged in, the first tap only starts the login; a later tap shows the
		// leaderboards.
		if (!GSSocialManager.getInstance().isLoggedIn(GSSocialManager.GOOGLE_PLAY))
			 GSSocialManager.getInstance().login(GSSocialManager.GOOGLE_PLAY);
		else
			GSSocialManager.getInstance().getSocialNetwork(GSSocialManager.GOOGLE_PLAY).showLeaderboards();
	}
	
	private void showMissions(){
		BasicAnimations.fadeIn(mMissionList);
	}
	
	private void showShop(){
		mLayerSelector.setLayer(LayerConstants.FLAG_SHOP);
	}
	
	/************************************
	 * MOGA Methods
	 ************************************/
	
	private void populateMoga(){
		// Controller sprites are built only when a controller is connected. If it connects later,
		// the up/down handlers call this method, since mMogaSelectedSprite is still null.
		if (STEActivity.mMogaController.isConnected()){
			mMogaSelectedSprite = new STESprite(mWorldIcons.get(mCurrentWorld).getX(), 
					mWorldIcons.get(mCurrentWorld).getY(), 
					false, mResourceManager.mButtonSelectedTextureRegion, mResourceManager);
			this.attachChild(mMogaSelectedSprite);
			
			mMogaSelectedSprite.registerEntityModifier(
					new LoopEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.3f, 1.0f, 1.2f),new ScaleModifier(0.3f, 1.2f, 1.0f))));
			
			// The entries are ordered to match the mMogaCurrentSelected cases in onMogaAPressed: 0
			// world, 1 shop, 2 missions, 3 rankings.
			mMogaSprites = new Vector<STESprite>(5);
			mMogaSprites.add(mWorldIcons.get(mCurrentWorld));
			mMogaSprites.add(mShopButton);
			mMogaSprites.add(mMissionButton);
			mMogaSprites.add(mRankingsButton);
		}
	}
	
	@Override
	public void onMogaDownPressed(int action){
		if (action == KeyEvent.ACTION_UP){
			if (mMogaSelectedSprite == null) populateMoga();	// connected after populateLayer
			// Steps the selection forward through mMogaSprites using mod with the list size. Slot
			// 0 is then refreshed, because the visible world may have changed since it was stored.
			mMogaCurrentSelected = mod(mMogaCurrentSelected+1, mMogaSprites.size());
			recalculateMogaLevelSprite();
			updateMogaCursor();
		}
	}
	
	@Override
	public void onMogaUpPressed(int action){
		if (action == KeyEvent.ACTION_UP){
			if (mMogaSelectedSprite == null) populateMoga();
			mMogaCurrentSelected = mod(mMogaCurrentSelected-1, mMogaSprites.size());
			recalculateMogaLevelSprite();
			updateMogaCursor();
		}
	}
	
	private void updateMogaCursor(){
		// The world icon is a direct child of the layer, so its own coordinates are the target.
		if (mMogaCurrentSelected == 0){
			mMogaSelectedSprite.registerEntityModifier(
					new MoveModifier(0.2f, mMogaSelectedSprite.getX(), mMogaSelectedSprite.getY(),
					mMogaSprites.get(mMogaCurrentSelected).getX(), mMogaSprites.get(mMogaCurrentSelected).getY()));
		}else{
			// Buttons live inside the buttons background, so offset by the parent's position
			mMogaSelectedSprite.registerEntityModifier(
					new MoveModifier(0.2f, mMogaSelectedSprite.getX(), mMogaSelectedSprite.getY(),
					0.85f*mMogaSprites.get(mMogaCurrentSelected).getParent().getX()+
					mMogaSprites.get(mMogaCurrentSelected).getX(), 
					0.2f*mMogaSprites.get(mMogaCurrentSelected).getParent().getY()+
					mMogaSprites.get(mMogaCurrentSelected).getY()));
		}
	}
	
	private void recalculateMogaLevelSprite(){
		// Slot 0 holds the icon that was current when it was set, so it is refreshed to the
		// present world before the cursor moves there.
		if (mMogaCurrentSelected == 0)
			mMogaSprites.set(0, mWorldIcons.get(mCurrentWorld));
	}
	
	@Override
	public void onMogaAPressed(int action){
		if (action == KeyEvent.ACTION_UP){
			// While the mission list is open, A only closes it, so no other action fires under the
			// overlay.
			if (mMissionList.isVisible()){
				BasicAnimations.fadeOut(mMissionList);
			}else{
				switch(mMogaCurrentSelected){
					case 0://Level
						// Goes through onStartLevel, so the lock and drag checks apply to the
						// controller as well.
						onStartLevel(mWorldIcons.get(mCurrentWorld).getLevelToStart());
						break;
					case 1://Shop
						showShop();
						break;
					case 2://Missions
						showMissions();
						break;
					case 3://Rankings
						showRankings();
						break;
				}
			}
		}
	}
	
	@Override
	public void onMogaLeftPressed(int action){
		// mCanChange keeps a press from starting a new change while an animation is running.
		if (action == KeyEvent.ACTION_UP && mCanChange)
			previousWorld();
	}
	
	@Override
	public void onMogaRightPressed(int action){
		if (action == KeyEvent.ACTION_UP && mCanChange)
			nextWorld();
	}
	
	@Override
	public void onMogaBPressed(int action){
		// B first closes an open mission list; otherwise the base class handles it.
		if (action == KeyEvent.ACTION_UP && mMissionList.isVisible())
			BasicAnimations.fadeOut(mMissionList);
		else
			super.onMogaBPressed(action);
	}
	
	@Override
	public void onMogaLeftMotionEvent(float xValue, float yValue){
		// Only stick values of exactly -1 or 1 count as presses, and vertical and horizontal are
		// checked separately, so a diagonal at full deflection fires both.
		if (yValue == -1.0f)
			onMogaUpPressed(KeyEvent.ACTION_UP);
		else if (yValue == 1.0f)
			onMogaDownPressed(KeyEvent.ACTION_UP);
		if (xValue == -1.0f)
			onMogaLeftPressed(KeyEvent.ACTION_UP);
		else if (xValue == 1.0f)
			onMogaRightPressed(KeyEvent.ACTION_UP);
	}
}
