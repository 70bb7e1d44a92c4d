// Stand-in for the Flurry analytics SDK: accepts sessions and events, sends nothing.
package com.flurry.android;

import java.util.Map;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context pContext, String pApiKey) {
	}

	public static void onEndSession(Context pContext) {
	}

	public static void logEvent(String pEventId) {
	}

	public static void logEvent(String pEventId, Map<String, String> pParameters) {
	}
}
