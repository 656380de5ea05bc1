package org.anddev.andengine.util;

import android.util.Log;

/**
 * Stand-in for AndEngine's Debug (see README, stubs/): logs under the engine's tag.
 */
public final class Debug {
	private static final String TAG = "AndEngine";

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(TAG, pMessage, pThrowable);
	}
}
