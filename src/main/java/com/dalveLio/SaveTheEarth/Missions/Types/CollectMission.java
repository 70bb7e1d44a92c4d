/*
 * A COLLECT_CREDITS mission whose only own logic is choosing strings: the one-run flag picks
 * between per-run and cumulative wording for both the announcement and the completion text, and
 * counting is left to the base class.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.R;

public class CollectMission extends BaseMission {

	public CollectMission(int pMissionID, int pTarget, boolean pOneRun,
			int pReward, String pAchivementId) {
		super(MissionType.COLLECT_CREDITS, pMissionID, pTarget, pOneRun, pReward, pAchivementId);
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return (mOneRun)?R.string.mission_collect_stars_title:R.string.mission_collect_stars_total_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return (mOneRun)?R.string.mission_collect_stars_final:R.string.mission_collect_stars_total_final;
	}

}
