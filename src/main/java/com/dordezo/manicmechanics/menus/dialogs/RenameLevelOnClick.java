/*
 * Opens the rename dialog for a custom level from a button press in another dialog.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.dordezo.manicmechanics.menus.CustomLevelList;

final class RenameLevelOnClick implements DialogInterface.OnClickListener {
	
	private final Activity activity;
    private final String name;
    private final String description;

	RenameLevelOnClick(final Activity activity, final String name, final String description) {
		this.activity = activity;
		this.name = name;
		this.description = description;
	}

	/**
	 * The activity must be a CustomLevelList, or the cast throws ClassCastException.
	 */
	@Override public final void onClick(final DialogInterface dialog, final int which) {
		CustomLevelList list = (CustomLevelList) this.activity;
		// Passes true, so the reset warning is left out, and registers the dialog under id 0 so
		// dismissing it discards managed dialog 0.
		DialogHelper.attachDismissHandler(list, 0,
				RenameDialogs.createRenameDialog(list, this.name, this.description, true)).show();
	}

}
