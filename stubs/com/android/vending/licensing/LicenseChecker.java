package com.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the licensing library's LicenseChecker (see README, stubs/). Its licensing service
 * can't be had here, so it refuses every check: the answer is always dontAllow, on a thread of
 * its own as the service's answer would come.
 */
public class LicenseChecker {
	public LicenseChecker(Context context) {
	}

	public void checkAccess(final LicenseCheckerCallback callback) {
		new Thread("LicenseChecker") {
			public void run() {
				callback.dontAllow();
			}
		}.start();
	}
}
