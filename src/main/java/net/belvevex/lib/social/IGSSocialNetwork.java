/*
 * Contract that each social network implements so GSSocialManager can forward lifecycle, login,
 * leaderboard and achievement calls to it.
 */
package net.belvevex.lib.social;

import android.app.Activity;
import android.content.Intent;

public interface IGSSocialNetwork {

	public void onStart(Activity pActivity);
	public void onStop();
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData);

	public boolean isLoggedIn();
	public void login();
	public String getPlayerName();

	public void submitScore(String pLeaderboardID, long pScore);
	public void showLeaderboards();
	public void showLeaderboards(String pLeaderboardID);
	
	public void achievementUnlocked(String pAchievementId);
	public void showAchivements();

}
