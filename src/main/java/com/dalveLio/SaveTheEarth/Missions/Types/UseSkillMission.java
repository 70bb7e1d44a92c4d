/*
 * A SKILL mission met by a single use of one skill item, with a target of one and one run. The
 * skill's name comes from the global item catalog at construction and is the only value formatted
 * into its texts.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;

public class UseSkillMission extends BaseMission {

	private int mItemId;
	private String mItemName; 
	
	public UseSkillMission(int pMissionID, int pItemID, int pReward, String pAchivementId) {
		super(MissionType.SKILL, pMissionID, 1, true, pReward, pAchivementId);
		mItemId = pItemID;
		// Looked up at once, so the catalog must already hold this id when the mission is created.
		mItemName = STEActivity.mItemsCatalog.getItemInstance(mItemId).getName();
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return R.string.mission_use_skill_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return R.string.mission_use_skill_final;
	}
	
	@Override
	public String getMissionAnonouncedText(ResourceManager pResourceManager) {
		// Only the name is passed, so the text cannot show the target.
		return pResourceManager.getActivity().getResources().getString(getMissionAnnouncedStringId(), mItemName);
	}
	
	@Override
	public String getMissionAccomplishedText(ResourceManager pResourceManager) {
		return pResourceManager.getActivity().getResources().getString(getMissionAccomplishedStringId(), mItemName);
	}
	
	@Override
	public boolean checkMissionStatus(int pCount, int pItemId){
		// Uses of other skills return false and never reach the base-class count.
		return (pItemId == mItemId)? super.checkMissionStatus(pCount, pItemId) : false;
	}

	public int getItemId() {
		return mItemId;
	}

}
