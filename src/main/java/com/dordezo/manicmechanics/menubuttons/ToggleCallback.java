package com.dordezo.manicmechanics.menubuttons;

import com.dordezo.manicmechanics.level.LevelManager;

import org.anddev.andengine.util.Callback;

final class ToggleCallback implements Callback {
	
	ToggleCallback(PlayToggleButton b, LevelManager dialog) {
		this.button = b;
		this.dialog = dialog;
	}

	private final LevelManager dialog;
	private PlayToggleButton button;
	
	@Override
	public final void onCallback(Object data) {
		// Reads the button state when the callback fires, not when it was created.
		if (this.button.isToggled())
			dialog.startRun(null);
		else dialog.stopRun(null);	
	}
}
