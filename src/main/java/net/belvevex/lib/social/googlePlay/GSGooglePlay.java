/*
 * Connects the game's social-network interface to Google Play games services through a GameHelper
 * built in the constructor, which holds the connection and sign-in state. The host activity's
 * start, stop and activity-result calls are passed on to that helper. Achievement, score and UI
 * calls are silently dropped unless the helper reports a signed-in player. A successful sign-in
 * stores a persisted flag so that the next construction signs in automatically, then resends the
 * stored high scores and mission achievements.
 */
package net.belvevex.lib.social.googlePlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Missions.MissionsCatalog;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import net.belvevex.lib.social.GSUserData;
import net.belvevex.lib.social.IGSSocialNetwork;

public class GSGooglePlay implements IGSSocialNetwork, GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener, GameHelper.GameHelperListener {

	/**
	 * Bit flags that combine with OR, so CLIENT_ALL is 1|2|4 = 7.
	 */
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_ALL = 7;

	/**
	 * Key of the persisted boolean that records a past successful sign-in; the constructor reads
	 * it and onSignInSucceeded writes it.
	 */
	private static final String GOOGLE_LOGED_IN = "facebook_logged_in";
	/**
	 * Only passed to setup in the constructor, so changing it after construction does not affect
	 * the helper.
	 */
	protected int mRequestedClients = CLIENT_GAMES;
	protected GameHelper mHelper;

	private Activity mActivity;

	public GSGooglePlay(Activity pActivity) {

		mActivity = pActivity;

		mHelper = new GameHelper(mActivity);
		// Setup must come before the login call below, because login queries the helper.
		mHelper.setup(this, mRequestedClients);

		// Defaults to false, so on a first run nothing happens until login is called explicitly.
		if (GSUserData.getInstance().loadBool(GOOGLE_LOGED_IN, false))
			login();
	}

	@Override
	public void login() {
		// Skipping here avoids starting a second sign-in flow while a player is already signed in.
		if (mHelper.isSignedIn())
			Log.v("SaveTheEarth", "[Google play] Already Loggin in");
		else {
			Log.v("SaveTheEarth", "[Google play] Loggin in");
			mHelper.beginUserInitiatedSignIn();
		}
	}

	@Override
	public boolean isLoggedIn() {
		return mHelper.isSignedIn();
	}

	@Override
	public void onStart(Activity pActivity) {
		// The helper sees the host activity's lifecycle only if the host forwards it through these
		// methods.
		mHelper.onStart(pActivity);
	}

	@Override
	public void onStop() {
		mHelper.onStop();
	}

	@Override
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		mHelper.onActivityResult(pRequestCode, pResultCode, pData);
	}

	@Override
	public void achievementUnlocked(String pId) {
		// Calls made while signed out are dropped rather than queued, which is why
		// onSignInSucceeded resends stored progress.
		if (isLoggedIn())
			mHelper.getGamesClient().unlockAchievement(pId);
	}

	@Override
	public void submitScore(String pLeaderboardId, long pScore) {
		if (isLoggedIn())
			mHelper.getGamesClient().submitScore(pLeaderboardId, pScore);
	}

	@Override
	public String getPlayerName() {
		// Returns an empty string rather than null when signed out.
		if (isLoggedIn())
			return mHelper.getGamesClient().getCurrentPlayer().getDisplayName();
		else
			return "";
	}

	@Override
	public void showAchivements() {
		// All three screens use the same request code, so a result handler cannot tell them apart
		// by that code alone.
		if (isLoggedIn())
			mActivity.startActivityForResult(mHelper.getGamesClient()
					.getAchievementsIntent(), 5522);
	}

	@Override
	public void showLeaderboards() {
		if (isLoggedIn())
			mActivity.startActivityForResult(mHelper.getGamesClient()
					.getAllLeaderboardsIntent(), 5522);
	}

	@Override
	public void showLeaderboards(String pId) {
		if (isLoggedIn())
			mActivity.startActivityForResult(mHelper.getGamesClient()
					.getLeaderboardIntent(pId), 5522);
	}

	public void getRankings(OnLeaderboardScoresLoadedListener pListener,
			String pLeaderboardId) {
		// Results arrive later through pListener; when signed out, the listener is never called.
		if (isLoggedIn())
			mHelper.getGamesClient().loadPlayerCenteredScores(pListener,
					pLeaderboardId, 0, 1, 4);
	}

	/**
	 * 
	 * ConnectionCallbacks Implementation
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.v("SaveTheEarth", "[Google play] on connected failed");
	}

	@Override
	public void onConnected(Bundle bundle) {
		Log.v("SaveTheEarth", "[Google play] on connected");
	}

	@Override
	public void onDisconnected() {
		Log.v("SaveTheEarth", "[Google play] on disconnected");
	}

	/**
	 * 
	 * GameHelperListener Implementation
	 */
	@Override
	public void onSignInFailed() {
		Log.v("SaveTheEarth", "[Google play] logged in failed");
	}

	@Override
	public void onSignInSucceeded() {
		// Saved first, so any later construction signs in automatically.
		GSUserData.getInstance().saveBool(GOOGLE_LOGED_IN, true);
		Log.v("SaveTheEarth", "[Google play] logged in succeed");

		// Send the stored high scores to Google Play

		submitScore("CgkI_4emtYkEEAIQBA", GameData
				.getInstance().getHighScore(LayerConstants.FLAG_WORLD_ONE));
		submitScore("CgkI_4emtYkEEAIQBQ", GameData
				.getInstance().getHighScore(LayerConstants.FLAG_WORLD_TWO));
		submitScore("CgkI_4emtYkEEAIQBg", GameData.getInstance()
				.getHighScore(LayerConstants.FLAG_WORLD_THREE));
		submitScore("CgkI_4emtYkEEAIQBw", GameData
				.getInstance().getHighScore(LayerConstants.FLAG_WORLD_FOUR));

		// Replay runs only when STEActivity's static catalog is set; a fresh MissionsCatalog is
		// scanned, and each accomplished mission with a non-empty achievement id is unlocked.
		if (STEActivity.mItemsCatalog != null) {
			MissionsCatalog missionsCatalog = new MissionsCatalog();

			for (int i = 0; i < missionsCatalog.getMissions().size(); i++)
				if (missionsCatalog.getMissions().valueAt(i).isAccomplished()
						&& !"".equals(missionsCatalog.getMissions().valueAt(i).getAchivementId()))
					achievementUnlocked(missionsCatalog.getMissions().valueAt(i)
							.getAchivementId());
		}
	}

}
