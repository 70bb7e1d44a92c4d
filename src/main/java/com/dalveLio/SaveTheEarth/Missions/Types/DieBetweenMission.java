/*
 * A DIE mission, always fixed to one run, that keeps a second bound beside the base target so that
 * its texts and its check describe a range of meters.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

public class DieBetweenMission extends BaseMission {

	/**
	 * Upper bound of the range; the base target mTarget acts as the lower bound.
	 */
	private int mTarget2;
	
	public DieBetweenMission(int pMissionID, int pTarget1, int pTarget2,
			int pReward, String pAchivementId) {
		super(MissionType.DIE, pMissionID, pTarget1, true, pReward, pAchivementId);
		mTarget2 = pTarget2;
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return R.string.mission_die_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		
		return R.string.mission_die_final;
	}
	
	@Override
	public String getMissionAnonouncedText(ResourceManager pResourceManager) {
		// Both bounds are passed as format arguments, lower first, so the string resource must
		// expect two values in that order.
		return pResourceManager.getActivity().getResources().getString(getMissionAnnouncedStringId(), mTarget, mTarget2);
	}
	
	@Override
	public String getMissionAccomplishedText(ResourceManager pResourceManager) {
		return pResourceManager.getActivity().getResources().getString(getMissionAccomplishedStringId(), mTarget, mTarget2);
	}
	
	public boolean diedInTarget(int pMeter){
		// Both bounds are exclusive: with bounds 1000 and 2000, dying at 1500 counts, while dying
		// at exactly 1000 or 2000 does not.
		return pMeter > mTarget && pMeter < mTarget2;
	}

}
