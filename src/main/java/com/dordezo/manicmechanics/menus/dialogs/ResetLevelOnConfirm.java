/*
 * On confirm, stops the current run and then unchecks and force-releases the HUD's big button.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;

final class ResetLevelOnConfirm implements DialogInterface.OnClickListener {
	
	private final Level level;
	
	ResetLevelOnConfirm(final Level level) {
		this.level = level;
	}

	@Override public final void onClick(DialogInterface dialog, int which) {
		// stopRun gets a StateSnapshotCallback built from this listener and the level, and it is
		// called before the button state is reset.
		this.level.levelManager.stopRun(new StateSnapshotCallback(this, this.level));
		this.level.hud.menu.bigButton.setToggled(false);
		this.level.hud.menu.bigButton.forceRelease();
	}


}
