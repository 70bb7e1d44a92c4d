// Stand-in for the Tapjoy SDK: told whether a full-screen ad has loaded.
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {

	void getFullScreenAdResponse();

	void getFullScreenAdResponseFailed(int pError);
}
