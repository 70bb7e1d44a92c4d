/*
 * Mission kinds that the mission classes hand to the base class constructor.
 */
package com.dalveLio.SaveTheEarth.Missions.Types;

public enum MissionType {
	COLLECT_CREDITS,
	TRAVEL,
	TRAVEL_WITHOUT_FIRING,
	DESTROY_ENEMY,
	DESTROY_BOSS,
	DODGE,
	COMBO, 
	UNIQUE,
	DIE,
	LEAVE_ALIVE, 
	SKILL,
	CHARGES,
	SOCIAL,
}
