/*
 * A DESTROY_ENEMY mission that only selects its texts: when limited to one run it uses the per-run
 * title and final strings, otherwise the total variants; progress is tracked by the base class.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.R;

public class DestroyMission extends BaseMission {

	public DestroyMission(int pMissionID, int pTarget, boolean pOneRun,
			int pReward, String pAchivementId) {
		super(MissionType.DESTROY_ENEMY, pMissionID, pTarget, pOneRun, pReward, pAchivementId);
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return (mOneRun)?R.string.mission_destroy_title:R.string.mission_destroy_total_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return (mOneRun)?R.string.mission_destroy_final:R.string.mission_destroy_total_final;
	}

}
