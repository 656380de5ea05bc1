/*
 * Puts the level into state 5 when a dialog button is pressed, whichever button it is.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;

final class LevelStateOnClickFive implements DialogInterface.OnClickListener {
	
	private final Level level;
	
	LevelStateOnClickFive(final Level level) {
		this.level = level;
	}

	/**
	 * The button index is ignored; the dialog closes through AlertDialog's normal button handling.
	 */
	@Override public final void onClick(DialogInterface dialog, int whichButton) {
		this.level.setState(5);			
	}

}
