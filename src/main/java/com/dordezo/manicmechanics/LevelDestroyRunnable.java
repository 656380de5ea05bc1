package com.dordezo.manicmechanics;

/**
 * Task to execute to destroy the level and its resources
 */
final class LevelDestroyRunnable implements Runnable {
	private Level level;
	
	LevelDestroyRunnable(Level level) {
		this.level = level;
	}
	
	public final void run() {
		level.onDestroy();
		
		// Runs only after onDestroy returns, so if that throws, the resources stay allocated.
		level.destroyLevelResources();
	}
}
