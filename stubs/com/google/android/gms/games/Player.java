// Stand-in for Google Play games services: the signed-in player.
package com.google.android.gms.games;

public class Player {

	private final String mDisplayName;

	Player(String pDisplayName) {
		mDisplayName = pDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}
}
