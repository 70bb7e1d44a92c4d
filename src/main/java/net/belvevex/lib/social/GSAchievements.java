/*
 * Maps each game achievement constant, per social network, to that network's achievement id
 * string, nesting SparseArrays so the outer key is a GSSocialManager network id and the inner key
 * is an achievement constant such as KILL_10.
 */
package net.belvevex.lib.social;

import android.util.SparseArray;

public class GSAchievements {
	public static final int KILL_10 = 0;

	/**
	 * Outer key is GSSocialManager.FACEBOOK or GOOGLE_PLAY, inner key an achievement constant.
	 */
	public SparseArray<SparseArray<String>> mNetworkAchievements;

	public GSAchievements() {
		mNetworkAchievements = new SparseArray<SparseArray<String>>();
		SparseArray<String> googleAchievements = new SparseArray<String>();
		SparseArray<String> facebookAchievements = new SparseArray<String>();

		googleAchievements.append(KILL_10, "CgkItLzgzZgBEAIQBQ");
		facebookAchievements.append(KILL_10, "CgkItLzgzZgBEAIQBQ");

		mNetworkAchievements.append(GSSocialManager.GOOGLE_PLAY, googleAchievements);
		mNetworkAchievements.append(GSSocialManager.FACEBOOK, facebookAchievements);

	}
}
