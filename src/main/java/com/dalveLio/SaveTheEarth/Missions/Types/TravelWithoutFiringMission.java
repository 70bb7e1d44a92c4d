/*
 * A TRAVEL_WITHOUT_FIRING mission that only chooses string resources: the one-run flag selects
 * per-run or cumulative wording for both the announcement and completion texts, while counting
 * toward the target stays in the base class.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.R;

public class TravelWithoutFiringMission extends BaseMission {

	public TravelWithoutFiringMission(int pMissionID, int pTarget,
			boolean pOneRun, int pReward, String pAchivementId) {
		
		super(MissionType.TRAVEL_WITHOUT_FIRING, pMissionID, pTarget, pOneRun, pReward, pAchivementId);
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return (mOneRun)?R.string.mission_travel_withoutFiring_title:R.string.mission_travel_withoutFiring_total_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return (mOneRun)?R.string.mission_travel_withoutFiring_final:R.string.mission_travel_withoutFiring_total_final;
	}

}
