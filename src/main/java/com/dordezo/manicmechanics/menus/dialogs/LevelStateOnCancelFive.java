/*
 * Puts the level into state 5 whenever the dialog it is attached to is cancelled.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;

final class LevelStateOnCancelFive implements DialogInterface.OnCancelListener {
	
	private final Level level;
	
	LevelStateOnCancelFive(final Level level) {
		this.level = level;
	}

	/**
	 * This runs on any cancel (back key, outside touch or cancel()) but not on a plain dismiss().
	 */
	@Override public final void onCancel(DialogInterface dialog) {
		this.level.setState(5);
	}

}
