package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.dordezo.manicmechanics.LevelManager;

final class ShareLevelOnConfirm implements DialogInterface.OnClickListener {
	
	private final Activity activity;
    private final String name;
    private final String description;
	
	ShareLevelOnConfirm(final Activity activity, final String name, final String description) {
		this.activity = activity;
		this.name = name;
		this.description = description;
	}

	/**
	 * Uploads the level under the given name and description through the LevelManager singleton. The
	 * button index is ignored.
	 */
	@Override public final void onClick(DialogInterface dialog, int which) {
		LevelManager.getInstance().uploadLevel(this.activity, this.name, this.description);
	}

}
