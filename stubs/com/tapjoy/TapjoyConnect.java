// Stand-in for the Tapjoy SDK: the offer wall opens with no offers in it, so it never earns points
// (the earned-points notifier is never called). Each opening is counted for tests.
package com.tapjoy;

public class TapjoyConnect {

	private static TapjoyConnect sInstance;

	private int mOffersShownCount;

	private TapjoyConnect() {
	}

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		if (sInstance == null) {
			sInstance = new TapjoyConnect();
		}
		return sInstance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier pNotifier) {
	}

	public void showOffers() {
		mOffersShownCount++;
	}

	/** Test hook: how many times the offer wall has been opened. */
	public int getOffersShownCount() {
		return mOffersShownCount;
	}
}
