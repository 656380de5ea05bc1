/*
 * Wires a dialog button to open the level source list for one CustomLevelList, held from
 * construction.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.LevelManager;
import com.dordezo.manicmechanics.menus.CustomLevelList;

/**
 * Shows the level sources for the custom level list.
 */
final class CustomLevelsClickListener implements DialogInterface.OnClickListener {
	private final CustomLevelList levelList;

	CustomLevelsClickListener(CustomLevelList levelList) {
		this.levelList = levelList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Ignores which dialog or button fired, so every button using this listener does the same
		// thing.
		LevelManager.getInstance().showLevelSources(levelList);
	}
}
