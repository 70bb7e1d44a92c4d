/*
 * A LEAVE_ALIVE mission that only picks its strings, using the per-run title and final texts when
 * limited to one run and the total variants otherwise; counting stays in the base class.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.R;

public class EnemiesAliveMission extends BaseMission {
	
	public EnemiesAliveMission(int pMissionID, int pTarget, boolean pOneRun,
			int pReward, String pAchivementId) {
		super(MissionType.LEAVE_ALIVE, pMissionID, pTarget, pOneRun, pReward, pAchivementId);
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return (mOneRun)?R.string.mission_alive_title:R.string.mission_alive_total_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return (mOneRun)?R.string.mission_alive_final:R.string.mission_alive_total_filnal;
	}

}
