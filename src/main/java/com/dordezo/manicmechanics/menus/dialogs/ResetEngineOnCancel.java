/*
 * When the dialog is cancelled, unchecks the HUD's big button and force-releases it.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;

final class ResetEngineOnCancel implements DialogInterface.OnCancelListener {
	
	private final Level level;
	
	ResetEngineOnCancel(final Level level) {
		this.level = level;
	}

	/**
	 * Runs on back key, outside touch or cancel(), in addition to ResetEngineOnClick's button
	 * path.
	 */
	@Override public final void onCancel(final DialogInterface dialog) {
		this.level.hud.menu.bigButton.setToggled(false);
		this.level.hud.menu.bigButton.forceRelease();
	}

}
