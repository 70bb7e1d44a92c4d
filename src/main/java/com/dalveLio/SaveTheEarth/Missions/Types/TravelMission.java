/*
 * A TRAVEL mission that only selects its texts, using per-run title and final strings when limited
 * to one run and the total variants otherwise; progress is tracked by the base class.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.R;

public class TravelMission extends BaseMission {

	public TravelMission(int pMissionID, int pTarget, boolean pOneRun,
			int pReward, String pAchivementId) {
		super(MissionType.TRAVEL, pMissionID, pTarget, pOneRun, pReward, pAchivementId);
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return (mOneRun)?R.string.mission_travel_title:R.string.mission_travel_Total_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return (mOneRun)?R.string.mission_travel_final:R.string.mission_travel_Total_final;
	}

}
