/*
 * A SOCIAL mission, fixed to one run with a target of one and tied to a single item id, whose
 * title and final string resources are given by the caller rather than fixed in code.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

public class SocialMission extends BaseMission {

	private int mTitleId;
	private int mFinalId;
	private int mItemId;

	public SocialMission(int pMissionID, int pItemID, int pAnnouncedString, int pFinalString,
			int pReward, String pAchivementId) {
		super(MissionType.SOCIAL, pMissionID, 1, true, pReward, pAchivementId);
		mItemId = pItemID;
		mTitleId = pAnnouncedString;
		mFinalId = pFinalString;
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return mTitleId;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return mFinalId;
	}

	@Override
	public String getMissionAnonouncedText(ResourceManager pResourceManager) {
		// No format arguments are supplied, so any placeholders in these caller-given strings stay
		// unfilled.
		return pResourceManager.getActivity().getResources().getString(getMissionAnnouncedStringId());
	}
	
	@Override
	public String getMissionAccomplishedText(ResourceManager pResourceManager) {
		return pResourceManager.getActivity().getResources().getString(getMissionAccomplishedStringId());
	}
	
	@Override
	public boolean checkMissionStatus(int pCount, int pItemId){
		// Reports for any other item id return false without reaching the base-class progress.
		return (pItemId == mItemId)? super.checkMissionStatus(pCount, pItemId) : false;
	}

	public int getItemId() {
		return mItemId;
	}

}
