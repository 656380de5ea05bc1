package com.android.vending.licensing;

/**
 * Stand-in for the licensing library's LicenseCheckerCallback (see README, stubs/): the answer of
 * a licence check.
 */
public interface LicenseCheckerCallback {
	public void allow();

	public void dontAllow();
}
