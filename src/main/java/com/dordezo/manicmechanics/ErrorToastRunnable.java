package com.dordezo.manicmechanics;

import android.widget.Toast;

/**
 * Task to execute to show an error message
 */
final class ErrorToastRunnable implements Runnable {
	private MainActivity activity;
	
	/**
	 * Creates a runnable to turn off the loading indicator and show an error
	 * message from execution on the UI thread
	 * 
	 * @param activity The app context
	 */
	ErrorToastRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Must run on the UI thread. The indicator is hidden first so it does not keep spinning behind
	 * the error.
	 */
	public final void run() {
		activity.context.setProgressBarIndeterminateVisibility(false);
		
		Toast.makeText(activity.context, R.string.not_loaded, Toast.LENGTH_LONG).show();
	}
}
