package com.dalveLio.SaveTheEarth.Missions.MissionListUI;

/**
 *         IOnMissionListHidden
 *         Callback interface for when the mission list is hidden
 *
 */
public interface IOnMissionListHidden
{
    /**
     * Fired from hideList as soon as the fade-out starts, before any game-over screen is shown.
     */
    void onMissionListHidden();
}
