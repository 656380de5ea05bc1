package org.anddev.andengine.ui.activity;

import android.app.Activity;

/**
 * Stand-in for AndEngine's BaseActivity (see README, stubs/).
 */
public abstract class BaseActivity extends Activity {
	/**
	 * What a cancelled background task reports instead of its result.
	 */
	public static class CancelledException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
