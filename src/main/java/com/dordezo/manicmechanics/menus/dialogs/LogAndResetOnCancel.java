package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;

final class LogAndResetOnCancel implements DialogInterface.OnCancelListener {
	
	private final Level level;

	LogAndResetOnCancel(final Level level) {
		this.level = level;
	}

	/**
	 * On cancel, the run stops as the play button's stop does, whatever the engine's running state is.
	 */
	@Override public final void onCancel(DialogInterface dialog) {
		this.level.hud.menu.bigButton.setToggled(false);
		this.level.hud.menu.bigButton.release();
	}

}
