package com.dordezo.manicmechanics;

/**
 * Task to execute to turn off the loading indicator
 * 
 * @see MainActivity
 */
final class HideProgressRunnable implements Runnable {
	private MainActivity activity;
	
	/**
	 * Creates a runnable to turn off the loading indicator from execution on the 
	 * UI thread
	 * 
	 * @param activity The activity that contains a progress bar
	 * 
	 * @see MainActivity
	 */
	HideProgressRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * This changes the window's progress indicator, so it has to run on the UI thread rather than
	 * a worker.
	 */
	public final void run() {
		activity.context.setProgressBarIndeterminateVisibility(false);
	}
}
