/*
 * Passed to loadSession by the play button; on callback it starts the run when the button reads
 * toggled and stops it otherwise, ignoring the callback data.
 */
package com.dordezo.manicmechanics.menubuttons;

import com.dordezo.manicmechanics.level.LevelManager;

import org.anddev.andengine.util.Callback;

final class ToggleCallback implements Callback {
	
	ToggleCallback(PlayToggleButton button, LevelManager levelManager) {
		this.button = button;
		this.levelManager = levelManager;
	}

	private final LevelManager levelManager;
	private PlayToggleButton button;
	
	@Override
	public final void onCallback(Object data) {
		if (this.button.isToggled())
			levelManager.startRun(null);
		else levelManager.stopRun(null);	
	}
}
