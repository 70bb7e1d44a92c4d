/*
 * A UNIQUE mission counting uses of one item toward a target. The item's display name is looked up
 * once at construction from the global catalog and formatted into both texts together with the
 * target, and only progress reports for that item id are counted.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;

public class UseActiveItem extends BaseMission {

	private int mItemId;
	private String mItemName;
	
	public UseActiveItem(int pMissionID, int pItemID, int pTarget,
			boolean pOneRun, int pReward, String pAchivementId) {
		super(MissionType.UNIQUE, pMissionID, pTarget, pOneRun, pReward, pAchivementId);
		
		mItemId = pItemID;
		
		// Requires STEActivity.mItemsCatalog to be set and to know this id before the mission is
		// built, since the lookup happens here.
		mItemName = STEActivity.mItemsCatalog.getItemInstance(mItemId).getName();
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return R.string.mission_use_item_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return R.string.mission_use_item_final;
	}
	
	@Override
	public String getMissionAnonouncedText(ResourceManager pResourceManager) {
		// Format arguments are the item name and then the target, so the resource must expect them
		// in that order.
		return pResourceManager.getActivity().getResources().getString(getMissionAnnouncedStringId(), mItemName, mTarget);
	}
	
	@Override
	public String getMissionAccomplishedText(ResourceManager pResourceManager) {
		return pResourceManager.getActivity().getResources().getString(getMissionAccomplishedStringId(), mItemName, mTarget);
	}
	
	@Override
	public boolean checkMissionStatus(int pCount, int pItemId){
		// Only counts reported with this mission's item id reach the base class; any other id
		// returns false.
		return (pItemId == mItemId)? super.checkMissionStatus(pCount, pItemId) : false;
	}

}
