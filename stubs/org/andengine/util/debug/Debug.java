// Stand-in for AndEngine (GLES2-AnchorCenter): logging.
package org.andengine.util.debug;

import android.util.Log;

/**
 * Always logs; AndEngine's Debug filters by its debug level.
 */
public class Debug {
	private static final String TAG = "AndEngine";

	public static void e(final Throwable pThrowable) {
		Log.e(Debug.TAG, String.valueOf(pThrowable), pThrowable);
	}

	public static void e(final String pMessage) {
		Log.e(Debug.TAG, pMessage);
	}
}
