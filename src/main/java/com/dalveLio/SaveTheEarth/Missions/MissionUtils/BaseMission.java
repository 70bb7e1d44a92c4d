package com.dalveLio.SaveTheEarth.Missions.MissionUtils;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Missions.Types.MissionType;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.IEntity;

public abstract class BaseMission {
	//Mission Characteristics
	protected MissionType mMissionType;
	protected int mMissionId;
	protected int mTarget;
	protected boolean mOneRun;  //mission has to be completed in one run, its progress is not saved
	
	protected int mReward;
	protected String mAchivementId;
	
	//Used to check if the mission is accomplished
	protected boolean mAccomplished = false;
	protected int mCurrent;
	
	//Used to store all the necessary information for Mission Announcements and Mission Accomplished Screen
	protected int mMissionAnnouncedString;
	protected int mMissionAccomplishedString;
	
	/**
	 * The order matters: loadMissionStatus sets mCurrent from the database, then reset zeroes it
	 * again for one-run missions. One-run progress therefore always starts at 0. reset also calls
	 * the abstract string-id getters, so subclasses must not rely on their own fields inside those
	 * getters.
	 */
	public BaseMission(MissionType pMissionType, int pMissionId, int pTarget,boolean pOneRun, int pReward, String pAchivementId) {
		this.mMissionType = pMissionType;
		this.mMissionId = pMissionId;
		this.mTarget = pTarget; 
		this.mOneRun = pOneRun; 
		this.mReward = pReward;
		this.mAchivementId = pAchivementId;
		
		this.loadMissionStatus();
		this.reset();
	}

	/**
	 * Publicly retriever method used to retrieve string objects related with the Announced and Accomplished strings
	 * @param pResourceManager
	 */
	public String getMissionAnonouncedText(ResourceManager pResourceManager) {
		return pResourceManager.getActivity().getResources().getString(getMissionAnnouncedStringId(), mTarget);
	}
	
	public String getMissionAccomplishedText(ResourceManager pResourceManager) {
		return pResourceManager.getActivity().getResources().getString(getMissionAccomplishedStringId(), mTarget);
	}
	
	public MissionType getType() {
		return mMissionType;
	}

	public int getID() {
		return mMissionId;
	}

	public int getReward() {
		return mReward;
	}
	
	/**
	 * @return the mTarget
	 */
	public int getTarget() {
		return mTarget;
	}

	/**
	 * @return the mCurrent
	 */
	public int getCurrent() {
		return mCurrent;
	}
	
	/**
	 * Marks the mission as accomplished.
	 */
	public void setAccomplished() {
		mAccomplished = true;
	}
	
	public boolean isAccomplished() {
		return mAccomplished;

	}

	public String getAchivementId() {
		return mAchivementId;
	}
	
	/**
	 * Runs the mission update and reports whether the target has been reached.
	 * @param pSecondsElapsed
	 */
	public boolean checkMissionStatus(float pSecondsElapsed, Hero pHero, IEntity pEnemyLayer) {
		this.onUpdate(pSecondsElapsed, pHero, pEnemyLayer);
		// The target counts as reached when mCurrent >= mTarget, so a target of 0 is reached on
		// the first check.
		return (mCurrent >= mTarget);
	}

	/**
	 * Call to update the mCurrent variable easily
	 * @param pCount
	 * @param pIncrement if it is true, increments the count. Otherwise overwrites it
	 * @return
	 */
	public boolean checkMissionStatus(int pCount, boolean pIncrement) {
		// Once the target is reached, later counts are ignored and mCurrent stays frozen. Only the
		// call that crosses the target returns true. Example: target 10, current 8, pCount 3 with
		// increment gives 11 and true, and the next call gives false.
		if(mCurrent < mTarget){
			if(pIncrement){
				mCurrent += pCount;
			}else{
				// Overwriting can also lower mCurrent, as long as the target was not yet reached.
				mCurrent = pCount;
			}
			if(mCurrent >= mTarget){
				return true;
			}else {
				return false;
			}
		} else {	
		return false;
		}
	}
	
	/**
	 * Call to update the mCurrent variable easily
	 * @param pCount number of items added
	 * @param pItemId indicate what item type is added
	 * @return
	 */
	public boolean checkMissionStatus(int pCount, int pItemId) {
		// Same freeze rule as above: counts after the target is reached are dropped, and only the
		// crossing call returns true.
		if(mCurrent < mTarget){
			mCurrent += pCount;		
			if(mCurrent >= mTarget){
				return true;
			}else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Loads the missions status from the database
	 */
	protected void loadMissionStatus() {
		mCurrent = GameData.getInstance().getMissionStatus(mMissionId);
	}
	
	/**
	 * Stores the missions status into the database
	 */
	public void saveMissionStatus() {
		// reset runs first, so a one-run mission's progress is zeroed here. Its progress is never
		// written to the database.
		reset();
		//only non oneRun missions are saved
		if (!mOneRun){
			GameData.getInstance().setMissionStatus(mMissionId, mCurrent);
		}
	}
	
	public void reset() {
		mMissionAnnouncedString = this.getMissionAnnouncedStringId();
		mMissionAccomplishedString = this.getMissionAccomplishedStringId();

		// Every reset discards one-run progress. Progress for other missions is kept.
		if(mOneRun){
			mCurrent = 0;
		}
	}

	protected void onUpdate(final float pSecondsElapsed, final Hero pHero, final IEntity pEnemyLayer) {
		//Inherit and change
	}

	protected abstract int getMissionAnnouncedStringId();
	
	protected abstract int getMissionAccomplishedStringId();
}
