/*
 * Builds the confirmation shown before leaving a level, with OK handled by LevelClickListener and
 * Cancel just closing the dialog.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.R;

public final class QuitLevelDialog {

	public static Dialog createQuitLevelDialog(final Level level) {
		// editMode true selects leave_level_message and false selects leave_custom_level_message.
		final int leaveMessage = level.editMode ? R.string.leave_level_message : R.string.leave_custom_level_message;
		return new AlertDialog.Builder(level)
				.setMessage(leaveMessage)
				.setPositiveButton(R.string.ok, new LevelClickListener(level))
				.setNegativeButton(R.string.cancel, null)
				.create();
    }

}
