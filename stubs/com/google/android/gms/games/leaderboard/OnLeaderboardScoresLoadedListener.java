// Stand-in for Google Play games services: receives the answer to a score query.
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener {

	void onLeaderboardScoresLoaded(int pStatusCode, LeaderboardBuffer pLeaderboard, LeaderboardScoreBuffer pScores);
}
