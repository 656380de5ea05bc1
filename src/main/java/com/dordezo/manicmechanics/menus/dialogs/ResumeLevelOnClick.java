/*
 * On a view click, dismisses the held dialog, restarts the run, and shows the HUD's big button as
 * toggled on.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.view.View;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.utils.DialogHolder;

final class ResumeLevelOnClick implements View.OnClickListener {
	
	private final DialogHolder holder;
	private final Level level;
	
	ResumeLevelOnClick(final DialogHolder holder, final Level level) {
		this.holder = holder;
		this.level = level;
	}

	/**
	 * dismiss() is used, so no cancel listener on the held dialog fires; holder.value must be a
	 * Dialog by click time.
	 */
	@Override public final void onClick(View v) {		
		((Dialog) this.holder.value).dismiss();	
		this.level.levelManager.restartRun();
		// setToggled(true) comes after restartRun so the button matches a running level, the
		// reverse of the reset listeners, which pass false.
		this.level.hud.menu.bigButton.setToggled(true);
		this.level.hud.menu.bigButton.forceRelease();
	}

}
