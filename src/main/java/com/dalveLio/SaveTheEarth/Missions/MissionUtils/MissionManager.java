package com.dalveLio.SaveTheEarth.Missions.MissionUtils;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Missions.MissionsCatalog;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.util.ArrayList;

import net.belvevex.lib.social.GSSocialManager;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.pool.RunnablePoolItem;

/**
 * This does most of management for the missions. It populates the mCurrentMissions and shows mission action.
 */
public class MissionManager {

	private static final int MAXIMUM_MISSION_COUNT = 3;

	// The mission Manager keeps a list of missions to check. When a mission is
	// accomplished they get removed from the array.
	private final ArrayList<BaseMission> mCurrentMissions = new ArrayList<BaseMission>();
	
	// The ones that are accomplished
	private final ArrayList<BaseMission> mAccomplishedMissions = new ArrayList<BaseMission>();
	
	private Entity mPopupLayer = new Entity();
	
	private Engine mEngine;
	
	// Popup things for the announcements
	private STESprite mPopupSprite;
	private STESprite mPopupIconSprite;
	private ResourceManager mResourceManager;
	private Text mPopupText;
	private SequenceEntityModifier mSequenceEntityModifier;
	private Scene mScene;
	
	private int mStars = 0;
	private boolean mIsInitialized = false;

	// The previous popup icons, waiting to be disposed
	private final ArrayList<STESprite> mOldPopupIconSprites = new ArrayList<STESprite>();

	// Disposes and detaches the previous popup icons on the update thread
	private RunnablePoolItem mDetachIconSprite = new RunnablePoolItem() {
		public void run() {
			for (STESprite oldIconSprite : mOldPopupIconSprites) {
				oldIconSprite.dispose();
				oldIconSprite.detachSelf();
			}
			mOldPopupIconSprites.clear();
		}
	};
	
	//------------------------------------------------------
	// CONSTANTS
	//------------------------------------------------------
	private final static int TEXT_CHARACTER_COUNT = 45;
	private final static int MISSION_ACOMPLISHED_DELAY = 2;
	
	public MissionManager(){
	
	}
	
	public void initializeMissionManager(ResourceManager pResourceManager, Scene pScene, Engine pEngine) {
		// Only the first call has effect. Later calls keep the first resource manager, scene and
		// engine.
		if (!mIsInitialized) {
			mIsInitialized = true;
				
			mResourceManager = pResourceManager;
			mEngine = pEngine;
			mScene = pScene;
	
			mEngine.getCamera().getHUD().attachChild(mPopupLayer);
			mPopupLayer.setZIndex(2);
			// populate the mCurrentMissions array.
			this.populateMissions(true);
			
			mPopupSprite = new STESprite(mEngine.getCamera().getWidth() * 0.5f, -100,false,mResourceManager.mMissionAccomplishedTextureRegion, pResourceManager);
			mPopupLayer.attachChild(mPopupSprite);
			
			final TextOptions textOptions = new TextOptions();
			textOptions.setAutoWrapWidth(425);
			textOptions.setAutoWrap(AutoWrap.WORDS);
			textOptions.setHorizontalAlign(HorizontalAlign.CENTER);
			
			// The Text buffer holds TEXT_CHARACTER_COUNT (45) characters, so accomplished texts
			// longer than that do not fit.
			mPopupText = new Text(0, mPopupSprite.getHeight() * 0.5f, mResourceManager.mFont, "text",TEXT_CHARACTER_COUNT, textOptions, mEngine.getVertexBufferObjectManager());		
			mPopupSprite.attachChild(mPopupText);
		
			// The popup slides from y = 480 + h/2 to 480 - h/2 in 0.3s, holds for
			// MISSION_ACOMPLISHED_DELAY seconds, then slides back. With h = 100 it moves from 530
			// to 430 and back.
			mSequenceEntityModifier = new SequenceEntityModifier(
					new MoveYModifier(0.3f, 480 + mPopupSprite.getHeight() * 0.5f, 480 - mPopupSprite.getHeight() * 0.5f),
					new DelayModifier(MISSION_ACOMPLISHED_DELAY),
					new MoveYModifier(0.3f, 480 - mPopupSprite.getHeight() * 0.5f, 480 + mPopupSprite.getHeight() * 0.5f));
			mSequenceEntityModifier.setAutoUnregisterWhenFinished(true);
		}
	}

	
	/**
	 * @return the array of the current missions the user can accomplish
	 */
	public ArrayList<BaseMission> getCurrentMissions() {
		return mCurrentMissions;
	}
	
	/**
	 * @return the array of the completed missions the user has achieved so far
	 */
	public ArrayList<BaseMission> getCompleteMissions(){
		return mAccomplishedMissions;
	}

	/**
	 * Notification for completed mission
	 * 
	 * @param pBaseMission the mission that has been accomplished
	 */
	public void missionAccomplished(BaseMission pBaseMission) {
		// The mission moves from the current list to the accomplished list. remove matches by
		// equals, so the same instance must be passed.
		mAccomplishedMissions.add(pBaseMission);
		mCurrentMissions.remove(pBaseMission);
		mCurrentMissions.trimToSize();
		
		// Reset, then unregister, then register: this restarts the popup from the start even if a
		// previous one is still showing.
		mSequenceEntityModifier.reset();
		mPopupText.setText(pBaseMission.getMissionAccomplishedText(mResourceManager));
		mPopupText.setX(mPopupSprite.getWidth() * 0.5f + 40);
		mPopupSprite.unregisterEntityModifier(mSequenceEntityModifier);
		mPopupSprite.registerEntityModifier(mSequenceEntityModifier);
		
		// The previous icon is disposed and detached on the update thread rather than here. The
		// pooled runnable is recycled before it is reused.
		if ((mPopupIconSprite != null) && (mPopupIconSprite.hasParent())) {
			if (!mDetachIconSprite.isRecycled())
				mDetachIconSprite.recycle();
			mOldPopupIconSprites.add(mPopupIconSprite);
			mEngine.runOnUpdateThread(mDetachIconSprite);
		}
		
		ExtendedTextureRegion missionIcon = MissionsCatalog.getMissionIconByMissionType(pBaseMission.getType(), mResourceManager);
		mPopupIconSprite = new STESprite(40, mPopupSprite.getHeight() * 0.5f, false, missionIcon, mResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
		mPopupSprite.attachChild(mPopupIconSprite);
		
		// The reward is credited twice: once to the stored credits and once to this session's
		// stars.
		GameData.getInstance().incrementCredits(pBaseMission.getReward());
		GameData.getInstance().setMissionAccomplished(pBaseMission.getID());
		GameData.getInstance().incrementMissionCompleted();	
		
		mStars += pBaseMission.getReward();
		
		
		// An empty achievement id means the mission has no achievement. The id must not be null.
		if (!pBaseMission.getAchivementId().equals("")) {
			GSSocialManager.getInstance().achivementUnlocked(GSSocialManager.GOOGLE_PLAY, pBaseMission.getAchivementId());
		}
	}

	/**
	 * Fills in the current three missions
	 * @param pIsInitializing
	 */
	public void populateMissions(boolean pIsInitializing) {
		// When initializing, the stored slot ids are restored. Otherwise every slot stored as
		// EMPTY gets the next available mission. Positions in mCurrentMissions do not match slot
		// indexes, because empty slots add nothing to the list.
		for (int i=0; i<MAXIMUM_MISSION_COUNT; i++) {
			// if there's an empty spot in the current missions
			if (mCurrentMissions.size() < MAXIMUM_MISSION_COUNT) {				
				
				//loading the missions at start
				if (pIsInitializing){
					// add the mission stored in the database
					int lMissionId = GameData.getInstance().getMissionSlotId(i);
					if( lMissionId != MissionsCatalog.EMPTY) {
						mCurrentMissions.add(MissionFactory.getInstance().getMissionById(lMissionId));
					}
				}
				
				//loading new mission or on mission change
				if ( !pIsInitializing && GameData.getInstance().getMissionSlotId(i) == MissionsCatalog.EMPTY ) {
					// add the next available mission
					BaseMission lMission = MissionFactory.getInstance().getNextMission(mResourceManager);
					if (lMission == null) {
						// -1 is not an aceptable mission, which indicates an empty spot
						GameData.getInstance().setMissionSlotId(MissionsCatalog.EMPTY, i);
					} else {
						mCurrentMissions.add(lMission);
						// The slot id is stored right away, so getNextMission will not pick the
						// same mission for a later slot.
						GameData.getInstance().setMissionSlotId(lMission.getID(),i);
					}
				}
			}
		}
	}
	
	/**
	 * Saves the status of the current missions and refills the empty slots
	 */
	public void updateMissionStatus(){
		// Each current mission's status is saved first. After that, the empty slots are refilled.
		int lMissionCount = mCurrentMissions.size();
		for (int i=0; i<lMissionCount; i++) {
			final BaseMission mission = this.mCurrentMissions.get(i);
			mission.saveMissionStatus();
		}
		
		//make sure there are still three missions
		this.populateMissions(false);
	}

	public int getStars() {
		return mStars;
	}

	/**
	 * Only the session star count is cleared. Missions and stored progress are untouched.
	 */
	public void restart() {
		mStars = 0;
	}	
}
