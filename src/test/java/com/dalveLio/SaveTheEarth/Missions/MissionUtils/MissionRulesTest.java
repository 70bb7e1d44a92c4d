/*
 * Tests mission rules: how DestroyMission, ChargesMission and SocialMission count progress toward
 * a target, and how one-run and total missions keep progress through saveMissionStatus. It also
 * checks that several accomplished missions in a row share one popup icon and that
 * DieBetweenMission excludes both of its bounds. Each test starts from a new GameData singleton
 * initialised with the Robolectric application, so saved progress does not carry between tests.
 */
package com.dalveLio.SaveTheEarth.Missions.MissionUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.GameHost;
import com.dalveLio.SaveTheEarth.Missions.MissionsCatalog;
import com.dalveLio.SaveTheEarth.Missions.Types.ChargesMission;
import com.dalveLio.SaveTheEarth.Missions.Types.DestroyMission;
import com.dalveLio.SaveTheEarth.Missions.Types.DieBetweenMission;
import com.dalveLio.SaveTheEarth.Missions.Types.SocialMission;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MissionRulesTest {

	@Before
	public void freshGameData() throws Exception {
		// GameData is a singleton; clearing its INSTANCE field makes getInstance create a new one
		// for init.
		final Field instance = GameData.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		instance.set(null, null);
		GameData.getInstance().init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void progressCountsUpToTheTargetAndReportsReachingItOnce() {
		final BaseMission destroy = new DestroyMission(900, 3, true, 100, "");
		// With a target of 3, a first 2 falls short, and 2 more make 4 and report true once.
		assertFalse(destroy.checkMissionStatus(2, true));
		assertFalse(destroy.checkMissionStatus(0f, null, null));
		assertTrue(destroy.checkMissionStatus(2, true));
		assertEquals(4, destroy.getCurrent());
		// Once reached, more progress neither reports again nor changes the count, which stays at
		// the 4 that passed the target.
		assertFalse(destroy.checkMissionStatus(1, true));
		assertEquals(4, destroy.getCurrent());
		// The game's per-distance check still sees it done
		assertTrue(destroy.checkMissionStatus(0f, null, null));

		// Charges overwrite the count with the bar's charges
		final BaseMission charges = new ChargesMission(901, 5, true, 300, "");
		assertFalse(charges.checkMissionStatus(4, false));
		// 4 then 2 leaves 2, because each call sets the count instead of adding to it.
		assertFalse(charges.checkMissionStatus(2, false));
		assertEquals(2, charges.getCurrent());
		assertTrue(charges.checkMissionStatus(5, false));

		// Item missions count their own item only
		final BaseMission social = new SocialMission(902, 600, 0, 0, 500, "");
		// Item 601 is not this mission's item 600, so nothing counts.
		assertFalse(social.checkMissionStatus(1, 601));
		assertEquals(0, social.getCurrent());
		assertTrue(social.checkMissionStatus(1, 600));
	}

	@Test
	public void aOneRunMissionStartsEachRunFromNoneWhileATotalMissionKeepsItsProgress() {
		final BaseMission oneRun = new DestroyMission(903, 50, true, 200, "");
		final BaseMission total = new DestroyMission(904, 1000, false, 5000, "");
		// Each mission gets 7 and is then saved: the one-run mission drops to 0, the total one
		// keeps 7, and new instances with the same ids load the same values.
		oneRun.checkMissionStatus(7, true);
		total.checkMissionStatus(7, true);
		oneRun.saveMissionStatus();
		total.saveMissionStatus();
		assertEquals(0, oneRun.getCurrent());
		assertEquals(7, total.getCurrent());
		assertEquals(0, new DestroyMission(903, 50, true, 200, "").getCurrent());
		assertEquals(7, new DestroyMission(904, 1000, false, 5000, "").getCurrent());
	}

	@Test
	public void eachAccomplishedMissionsPopupShowsItsOwnIconOnly() {
		final GameHost host = GameHost.bootToMenu();
		final MissionManager missions = GameHost.field(host.getLayerSelector().getCurrentLayer(), "mMissionManager");
		// Three missions are accomplished, the last two within one frame; the popup must still
		// hold one text and one icon, with the icon reused and not added again.
		missions.missionAccomplished(MissionFactory.getInstance().getMissionById(MissionsCatalog.DESTROY_10_ENEMIES));
		host.frame();
		missions.missionAccomplished(MissionFactory.getInstance().getMissionById(MissionsCatalog.LEAVE_ALIVE_10_ENEMIES));
		missions.missionAccomplished(MissionFactory.getInstance().getMissionById(MissionsCatalog.DODGE_10_ENEMIES));
		host.frame();
		final STESprite icon = GameHost.field(missions, "mPopupIconSprite");
		final STESprite popup = GameHost.field(missions, "mPopupSprite");
		assertSame(popup, icon.getParent());
		assertEquals(2, popup.getChildCount()); // the text and the icon
	}

	@Test
	public void dyingBetweenTwoDistancesCountsOnlyStrictlyBetweenThem() {
		final DieBetweenMission die = new DieBetweenMission(905, 100, 150, 100, "");
		// Both ends are excluded: 100 and 150 do not count, while 101 and 149 do.
		assertFalse(die.diedInTarget(99));
		assertFalse(die.diedInTarget(100));
		assertTrue(die.diedInTarget(101));
		assertTrue(die.diedInTarget(149));
		assertFalse(die.diedInTarget(150));
	}
}
