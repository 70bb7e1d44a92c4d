package com.dalveLio.SaveTheEarth.ThirdPartyComponents.Ads;

public interface adListener {
	// ===========================================================
	// Methods
	// ===========================================================

	/** Called when a full-screen ad has been closed. */
	public void onAdHidded();
}
