package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.LevelManager;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.menus.CustomLevelList;

final class ConfirmDeleteOnClick implements DialogInterface.OnClickListener {
	
	private final Activity activity;
    private final String name;
    private final String description;

	ConfirmDeleteOnClick(final Activity activity, final String name, final String description) {
		this.activity = activity;
		this.name = name;
		this.description = description;
	}

	/**
	 * Requires a CustomLevelList activity, else the cast throws. It opens a second dialog under id
	 * 0. The positive button passes name and description to the share handler; the negative button
	 * deletes the level and its exported file.
	 */
	@Override public final void onClick(final DialogInterface dialog, final int which) {
		final CustomLevelList list = (CustomLevelList) this.activity;
		final String name = this.name;
		final String description = this.description;
		DialogHelper.attachDismissHandler(list, 0,
				new AlertDialog.Builder(list)
				.setTitle(R.string.delete_level_title)
				.setMessage(R.string.delete_level_message)
				.setPositiveButton(R.string.share, new ShareLevelOnConfirm(list, name, description))
				.setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface confirm, int button) {
						new LevelDatabase(list).deleteCustomLevel(name, description);
						LevelManager.deleteExportedLevel(list, name);
						list.refreshList();
					}
				})
				.create()).show();
	}

}
