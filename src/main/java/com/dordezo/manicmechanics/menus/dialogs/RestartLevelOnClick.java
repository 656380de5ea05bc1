/*
 * Restarts the current level from a button click by launching the same level number again and
 * closing the current level activity.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.view.View;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.menus.LevelLauncher;
import com.dordezo.manicmechanics.utils.DialogHolder;

final class RestartLevelOnClick implements View.OnClickListener {
	
	private final DialogHolder holder;
	private final Level level;
	
	RestartLevelOnClick(final DialogHolder holder, final Level level) {
		this.holder = holder;
		this.level = level;
	}

	/**
	 * holder.value must hold a Dialog at click time, or the cast throws; it is dismissed before
	 * the new launch.
	 */
	@Override public final void onClick(View v) {
		((Dialog) this.holder.value).dismiss();
		// Launches this level's number again, then finishes this activity.
		LevelLauncher.startLevelByNumber(this.level, this.level.levelNumber);
		this.level.getEngine().start();
		this.level.finish();
	}

}
