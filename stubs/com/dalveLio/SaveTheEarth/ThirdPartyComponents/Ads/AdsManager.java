// Stand-in for the full-screen ad networks behind STEActivity.mAdsManager (no source names their
// SDK, so the stand-in is the manager itself): there is never an ad to show, so the game falls back
// to its own FullscreenAd; hide() tells the listener that the ad is hidden.
package com.dalveLio.SaveTheEarth.ThirdPartyComponents.Ads;

import android.app.Activity;

public class AdsManager {

	private adListener mListener;

	public void setListener(adListener pListener) {
		mListener = pListener;
	}

	/** Nothing to fetch: no network answers. */
	public void fetchAd(int pNetwork) {
	}

	/** Shows the ad of pNetwork if one is loaded: never. */
	public boolean showFullScreenAd(int pNetwork, Activity pActivity) {
		return false;
	}

	public void hide() {
		if (mListener != null) {
			mListener.onAdHidded();
		}
	}
}
