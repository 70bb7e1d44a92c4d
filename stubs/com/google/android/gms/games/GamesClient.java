// Stand-in for Google Play games services: the games client of one local player, with no network.
// connect() always signs in (answering on the main thread). Submitted scores (the best per leaderboard)
// are kept in memory and answer score queries; the leaderboard and achievement screens are plain Intents.
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

public class GamesClient implements GooglePlayServicesClient {

	public static final int STATUS_OK = 0;

	public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
	public static final String ACTION_VIEW_LEADERBOARD_SCORES = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ConnectionCallbacks mConnectionCallbacks;
	private final Player mPlayer = new Player("Player");
	private final Map<String, Long> mScores = new ConcurrentHashMap<String, Long>();
	private volatile boolean mConnecting;
	private volatile boolean mConnected;

	public GamesClient(ConnectionCallbacks pConnectionCallbacks) {
		mConnectionCallbacks = pConnectionCallbacks;
	}

	/**
	 * Here connect() never fails and never reaches an OnConnectionFailedListener, whereas the real
	 * client reports a failed sign-in through that listener.
	 */
	public void connect() {
		if (mConnected || mConnecting) {
			return;
		}
		mConnecting = true;
		mHandler.post(() -> {
			mConnecting = false;
			mConnected = true;
			mConnectionCallbacks.onConnected(null);
		});
	}

	public boolean isConnected() {
		return mConnected;
	}

	public Player getCurrentPlayer() {
		checkConnected();
		return mPlayer;
	}

	public void submitScore(String pLeaderboardId, long pScore) {
		checkConnected();
		mScores.merge(pLeaderboardId, pScore, Math::max);
	}

	/**
	 * The achievement id is ignored in this stub, whereas the real client unlocks that achievement
	 * for the signed-in player.
	 */
	public void unlockAchievement(String pAchievementId) {
		checkConnected();
	}

	/** Answers with the player's own entry (rank 1, the only player here), or none before a score is submitted. */
	public void loadPlayerCenteredScores(final OnLeaderboardScoresLoadedListener pListener, String pLeaderboardId, int pSpan, int pLeaderboardCollection, int pMaxResults) {
		// pSpan and pLeaderboardCollection are ignored in this stub, while the real client filters
		// the scores by time span and collection.
		checkConnected();
		final List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
		final Long score = mScores.get(pLeaderboardId);
		if (score != null && pMaxResults > 0) {
			scores.add(new LeaderboardScore(1, mPlayer.getDisplayName(), score));
		}
		mHandler.post(() -> pListener.onLeaderboardScoresLoaded(STATUS_OK, new LeaderboardBuffer(), new LeaderboardScoreBuffer(scores)));
	}

	public Intent getAchievementsIntent() {
		checkConnected();
		return new Intent(ACTION_VIEW_ACHIEVEMENTS);
	}

	public Intent getAllLeaderboardsIntent() {
		checkConnected();
		return new Intent(ACTION_VIEW_LEADERBOARDS);
	}

	public Intent getLeaderboardIntent(String pLeaderboardId) {
		checkConnected();
		return new Intent(ACTION_VIEW_LEADERBOARD_SCORES).putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId);
	}

	private void checkConnected() {
		if (!mConnected) {
			throw new IllegalStateException("GamesClient is not connected");
		}
	}
}
