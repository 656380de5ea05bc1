/*
 * Puts the level into state 5 whenever its dialog is cancelled, identical in behaviour to
 * LevelStateOnCancelFive.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;

final class LevelStateOnCancelFiveAlt implements DialogInterface.OnCancelListener {
	
	private final Level level;
	
	LevelStateOnCancelFiveAlt(final Level level) {
		this.level = level;
	}

	/**
	 * Runs on back key, outside touch or cancel(); a plain dismiss() does not reach it.
	 */
	@Override public final void onCancel(DialogInterface dialog) {
		this.level.setState(5);		
	}

}
