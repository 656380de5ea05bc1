/*
 * Clears the pause on the level's engine, reached through the reload callback's manager, by
 * casting it to PausableEngine.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.PausableEngine;

final class EngineResumeTask implements Runnable {
	private ReloadCallback context;

	EngineResumeTask(final ReloadCallback context) {
		this.context = context;
	}

	@Override
	public final void run() {
		((PausableEngine) this.context.manager.level.getEngine()).clearPause();
	}

}
