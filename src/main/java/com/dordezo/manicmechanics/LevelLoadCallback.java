package com.dordezo.manicmechanics;

import org.anddev.andengine.util.Callback;

/**
 * Task to execute after the level task is done to clear the busy flag and,
 * if the level is still loading, start it
 */
final class LevelLoadCallback implements Callback {
	private Level level;
	
	LevelLoadCallback(Level level) {
		this.level = level;
	}
	
	/**
	 * Busy is cleared and the level refreshed on every call. Mode 1 starts the level, and any
	 * other mode sets state 3 instead.
	 */
	public final void onCallback(Object r) {
		level.setBusy(false);
		
		// If still loading
		if (level.loading) {
			if (level.mode == 1) {
				// Initialize the level
				level.startLevel();
				
				// Attempt a save
				level.save(false);
			} else {
				level.setState(3);
				
				level.save(false);
			}
		}
		
		level.hud.menu.bigButton.forceRelease();
	}
}
