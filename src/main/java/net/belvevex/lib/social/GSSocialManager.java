/*
 * Process-wide singleton that fans calls out to social network implementations held in a
 * SparseArray keyed by network id. init must be called first with the activity; it registers only
 * the GOOGLE_PLAY network. Lifecycle calls (onStart, onStop, onActivityResult) are forwarded to
 * every registered network, while login, score, achievement and login-state calls go to the one
 * network whose id is passed.
 */
package net.belvevex.lib.social;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import net.belvevex.lib.social.googlePlay.GSGooglePlay;

public class GSSocialManager {

	/**
	 * Network ids used as keys in mNetworks and in GSAchievements.
	 */
	public static final int FACEBOOK = 0;
	public static final int GOOGLE_PLAY = 1;

	private Activity mActivity;

	private SparseArray<IGSSocialNetwork> mNetworks;

	private GSAchievements mAchivements;

	private static GSSocialManager INSTANCE;

	private GSSocialManager() {
		mNetworks = new SparseArray<IGSSocialNetwork>();
		mAchivements = new GSAchievements();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized GSSocialManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GSSocialManager();
		}

		return INSTANCE;
	}

	public void init(Activity pActivity) {
		this.mActivity = pActivity;
		// Registers a new Google Play network each time init is called; a repeat call does not add
		// a second entry for the same key.
		mNetworks.append(GSSocialManager.GOOGLE_PLAY, new GSGooglePlay(mActivity));
	}

	/**
	 * Looks up the network by id, so the id must be one that init registered.
	 */
	public void login(int pNetwork) {
		mNetworks.get(pNetwork).login();
	}

	public void onStart(Activity pActivity) {
		final int nsize = mNetworks.size();
		for (int i = 0; i < nsize; i++) {
			mNetworks.valueAt(i).onStart(pActivity);
		}
	}

	public void onStop() {
		final int nsize = mNetworks.size();
		for (int i = 0; i < nsize; i++) {
			mNetworks.valueAt(i).onStop();
		}
	}

	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		final int nsize = mNetworks.size();
		for (int i = 0; i < nsize; i++) {
			mNetworks.valueAt(i).onActivityResult(pRequestCode, pResultCode, pData);
		}
	}

	/**
	 * The int score widens to the long the network interface takes.
	 */
	public void submitScore(int pSocialNetworkId, String pLeaderboardID, int pScore) {
		mNetworks.get(pSocialNetworkId).submitScore(pLeaderboardID, pScore);
	}

	public void achivementUnlocked(int pSocialNetworkdId, String pAchivementId) {
		mNetworks.get(pSocialNetworkdId).achievementUnlocked(pAchivementId);
	}

	public boolean isLoggedIn(int pSocialNetworkId) {
		return mNetworks.get(pSocialNetworkId).isLoggedIn();
	}

	public IGSSocialNetwork getSocialNetwork(int pSocialNetworkId) {
		return mNetworks.get(pSocialNetworkId);
	}

}
