/*
 * Lazily creates one shared MissionsCatalog and hands out missions from it by id. getNextMission
 * scans ids in ascending order and returns the first eligible one. A mission is skipped if it
 * already sits in one of the three saved slots or is already accomplished. A travel-without-firing
 * mission is also skipped on devices without multitouch.
 */
package com.dalveLio.SaveTheEarth.Missions.MissionUtils;

import android.util.Log;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Missions.MissionsCatalog;
import com.dalveLio.SaveTheEarth.Missions.Types.MissionType;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

public class MissionFactory {

	private static MissionFactory INSTANCE;

	private MissionsCatalog mMissionsCatalog;	
		
	private MissionFactory(){
		this.mMissionsCatalog = new MissionsCatalog();			
	}

	public static final MissionFactory getInstance() {
		if(MissionFactory.INSTANCE == null) {
			MissionFactory.INSTANCE = new MissionFactory();
		}
		return MissionFactory.INSTANCE;
	}

	@Deprecated
	public BaseMission getRandomMission() {
		
		boolean lTooMuchTries = false;
		int lTries = 0;
		// Math.random() is in [0,1), so the truncated product is always a valid id from 0 to
		// count-1. For example, with 10 missions a draw of 0.37 gives id 3.
		int lId = (int) (Math.random() * this.mMissionsCatalog.getMissionCount());
		// Redraws while the id is already in a slot or already accomplished. After 500 redraws it
		// stops and the method returns null.
		while(((GameData.getInstance().getMissionSlotId(0) == lId) || (GameData.getInstance().getMissionSlotId(1) == lId) || (GameData.getInstance().getMissionSlotId(2) == lId) || GameData.getInstance().isMissionAccomplished(lId)) && !lTooMuchTries) {
			if (lTries < 500) {
				lTries++;
				lId = (int) (Math.random() * this.mMissionsCatalog.getMissionCount());
			} else {
				lTooMuchTries = true;
			}
		}
			
		if(lTooMuchTries) {
			return null;
		}
		return this.getMissionById(lId);
	}
	
	/**
	 * Template that checks list of missions. Invalid ones get skipped (finished ones) and returns the next mission not completed
	 * @return the next mission, or null if none is left
	 */
	public BaseMission getNextMission(ResourceManager pResourceManager) {
		BaseMission lMission = null;
		// Because ids are scanned in ascending order, the lowest eligible id always wins.
		for (int i = 0; i < this.mMissionsCatalog.getMissionCount(); i++) {
			lMission = this.getMissionById(i);
			if (isMissionOKForAddingToList(lMission, pResourceManager)) {
				return lMission;
			}
		}
		
		Log.v("SaveTheEarth", "All missions completed!!");
		return null;
	}
	
	private boolean isMissionOKForAddingToList(BaseMission pMission, ResourceManager pResourceManager) {
		
		// Each slot from 0 to 2 is compared with the mission id, so a mission can never be offered
		// twice at once.
		return ((pMission.getType() != MissionType.TRAVEL_WITHOUT_FIRING || pResourceManager.doesSupportMultitouch())
				&& GameData.getInstance().getMissionSlotId(0) != pMission.getID()
				&& GameData.getInstance().getMissionSlotId(1) != pMission.getID()
				&& GameData.getInstance().getMissionSlotId(2) != pMission.getID()
				&& !GameData.getInstance().isMissionAccomplished(pMission.getID()));
	}
	
	/**
	 * This returns the mission which is hard coded and stored in the MissionsCatalog.
	 * @param pMissionId
	 * @return
	 */
	public final BaseMission getMissionById(int pMissionId) {
		return this.mMissionsCatalog.getMissionById(pMissionId);
	}
}
