package net.belvevex.lib.social;

import android.util.SparseArray;

public class GSAchievements {
	public static final int KILL_10 = 0;

	public SparseArray<SparseArray<String>> mNetworkAchievements;

	public GSAchievements() {
		mNetworkAchievements = new SparseArray<SparseArray<String>>();
		SparseArray<String> mGoogle = new SparseArray<String>();
		SparseArray<String> mFabook = new SparseArray<String>();

		mGoogle.append(KILL_10, "CgkItLzgzZgBEAIQBQ");
		mFabook.append(KILL_10, "CgkItLzgzZgBEAIQBQ");

		mNetworkAchievements.append(GSSocialManager.GOOGLE_PLAY, mGoogle);
		mNetworkAchievements.append(GSSocialManager.FACEBOOK, mFabook);

	}
}
