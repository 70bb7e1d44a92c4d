/*
 * A CHARGES mission that only supplies its fixed announcement and completion string resources;
 * counting toward the target and reward handling are left to the base class.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.R;

public class ChargesMission extends BaseMission {

	public ChargesMission(int pMissionID, int pTarget,
			boolean pOneRun, int pReward, String pAchivementId) {
		super(MissionType.CHARGES, pMissionID, pTarget, pOneRun, pReward, pAchivementId);
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return R.string.mission_charges_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return R.string.mission_charges_final;
	}

}
