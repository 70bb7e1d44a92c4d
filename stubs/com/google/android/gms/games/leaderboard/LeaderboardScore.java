// Stand-in for Google Play games services: one entry of a leaderboard.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {

	private final long mRank;
	private final String mScoreHolderDisplayName;
	private final long mRawScore;

	public LeaderboardScore(long pRank, String pScoreHolderDisplayName, long pRawScore) {
		mRank = pRank;
		mScoreHolderDisplayName = pScoreHolderDisplayName;
		mRawScore = pRawScore;
	}

	public String getDisplayRank() {
		return String.valueOf(mRank);
	}

	public String getScoreHolderDisplayName() {
		return mScoreHolderDisplayName;
	}

	/**
	 * Plain digits here, unlike the real leaderboard-formatted score.
	 */
	public String getDisplayScore() {
		return String.valueOf(mRawScore);
	}
}
