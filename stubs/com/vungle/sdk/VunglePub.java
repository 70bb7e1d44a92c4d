// Stand-in for the Vungle video ads SDK: no video is ever available, so none is shown and the
// listener is never called.
package com.vungle.sdk;

public final class VunglePub {

	public interface EventListener {

		void onVungleAdStart();

		void onVungleAdEnd();

		void onVungleView(double pWatchedSeconds, double pVideoSeconds);
	}

	private VunglePub() {
	}

	public static boolean isVideoAvailable(boolean pDebug) {
		return false;
	}

	public static void setEventListener(EventListener pListener) {
	}

	public static void setSoundEnabled(boolean pEnabled) {
	}

	public static boolean displayIncentivizedAdvert(boolean pShowCloseButton) {
		return false;
	}
}
