// Stand-in for Google Play games services: the scores a query answers, best rank first.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardScoreBuffer {

	private final List<LeaderboardScore> mScores;

	public LeaderboardScoreBuffer(List<LeaderboardScore> pScores) {
		mScores = new ArrayList<LeaderboardScore>(pScores);
	}

	public int getCount() {
		return mScores.size();
	}

	public LeaderboardScore get(int pPosition) {
		return mScores.get(pPosition);
	}

	public void close() {
	}
}
