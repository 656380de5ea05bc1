/*
 * Wires a dialog button to open a fresh level download URL dialog for the held CustomLevelList.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.menus.CustomLevelList;

/**
 * Shows the URL dialog for the custom level list.
 */
final class ShowLevelDialogListener implements DialogInterface.OnClickListener {
	private final CustomLevelList levelList;

	ShowLevelDialogListener(
			CustomLevelList levelList) {
		this.levelList = levelList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// A new URL dialog is built and shown on every click, with true as its flag.
		LevelDownloadDialogs.createUrlDialog(levelList, true).show();
	}
}
