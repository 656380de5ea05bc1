package com.dordezo.manicmechanics;

import org.anddev.andengine.util.Callback;

/**
 * Task to execute after the level task is done to clear the busy flag and,
 * if the level is still loading, reset its state
 */
final class LevelRetryCallback implements Callback {
	private Level level;
	
	LevelRetryCallback(Level level) {
		this.level = level;
	}
	
	/**
	 * Busy is always cleared and refresh always runs. Only a level that is still loading is reset
	 * and saved.
	 */
	public final void onCallback(Object r) {
		level.setBusy(false);
		
		// If still loading
		if (level.loading) {
			level.setState(3);
			
			// Attempt a save
			level.save(false);
		}
		
		level.hud.menu.bigButton.forceRelease();
	}
}
