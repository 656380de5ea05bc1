package com.dordezo.manicmechanics;

import org.anddev.andengine.util.Callback;

/**
 * Task to execute once the levels database is in place
 * 
 * @see LevelDatabase#loadLevelsAsync
 */
final class DialogCallback implements Callback {
	private final Callback callback;
	
	DialogCallback(LevelDatabase repository, Callback callback) {
		this.callback = callback;
	}
	
	/**
	 * Hands the result on to the wrapped callback, after the copy's progress dialog has closed
	 */
	public final void onCallback(Object result) {
		callback.onCallback(result);
	}
}
