/*
 * A DODGE mission that detects near misses itself. On each update it scans the enemy layer and
 * treats any unflagged enemy that overlaps the hero's enlarged box as dodged. It reports one count
 * to the base class, flags that enemy so it is counted once, and shows an exclamation mark over
 * the hero.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.BaseMission;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.ExclamationMark;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.IEntity;

public class DodgeMission extends BaseMission {

	/**
	 * Added to both the hero's width and height, so the box grows by 25 units on each side.
	 */
	private static final int DODGE_THRESHOLD = 50;
	
	public DodgeMission(int pMissionID, int pTarget, boolean pOneRun,
			int pReward, String pAchivementId) {
		super(MissionType.DODGE, pMissionID, pTarget, pOneRun, pReward, pAchivementId);
	}

	@Override
	protected int getMissionAnnouncedStringId() {
		return (mOneRun)?R.string.mission_dodge_title:R.string.mission_dodge_total_title;
	}

	@Override
	protected int getMissionAccomplishedStringId() {
		return (mOneRun)?R.string.mission_dodge_final:R.string.mission_dodge_total_final;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed, Hero pHero, IEntity pEnemyLayer) {
		// We start checking if the hero has successfully dodged enemies
		int childs = pEnemyLayer.getChildCount();
		for(int i =0; i< childs; i++){
			if(pEnemyLayer.getChildByIndex(i).getTag() == BaseEnemy.TAG){// Only enemies 
				BaseEnemy enemy = (BaseEnemy)pEnemyLayer.getChildByIndex(i);
				if(checkBoxCollisionCenter(pHero.getX(), pHero.getY(), pHero.getWidth() + DODGE_THRESHOLD, pHero.getHeight() + DODGE_THRESHOLD, enemy.getX(), enemy.getY(), enemy.getWidth(), enemy.getHeight())
						&& !enemy.isMissionActionableFlagged()){// Need to extend the rectangle of the ship by DODGE_THRESHOLD/2 each side

					// Count the dodge once per enemy
					checkMissionStatus(1, true);
					enemy.setMissionActionableFlagged(true);

					// Requires the hero's grandparent to be a GameLayer; otherwise this cast
					// throws ClassCastException.
					ExclamationMark mark = ((GameLayer)(pHero.getParent().getParent())).getExclamationMark();
					mark.show(pHero);
				}
			}
		}
	}

	private boolean checkBoxCollisionCenter(float x, float y, float width,
			float height, float x2, float y2, float width2, float height2) {
		// Each x,y is a box centre: with centres 0 and 60 and widths 50 and 40, the right edge 25
		// is below the left edge 40, so the boxes are apart on x.
		boolean xApart = (x + width * 0.5f < x2 - width2 * 0.5f) || (x - width * 0.5f > x2 + width2 * 0.5f);
		boolean yApart = (y + height * 0.5f < y2 - height2 * 0.5f) || (y - height * 0.5f > y2 + height2 * 0.5f);
		// Boxes that only touch count as overlapping, because the apart tests use strict
		// comparisons.
		return !(xApart || yApart);
	}

}
