// Stand-in for Google Play games services: the leaderboard's metadata that comes with a score
// query; nothing in it is read here, and closing it has nothing to release.
package com.google.android.gms.games.leaderboard;

public class LeaderboardBuffer {

	public void close() {
	}
}
