/*
 * On a view click, dismisses the held dialog and then unchecks and force-releases the HUD's big
 * button.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.view.View;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.utils.DialogHolder;

final class ResetEngineOnClick implements View.OnClickListener {
	
	private final DialogHolder holder;
	private final Level level;
	
	ResetEngineOnClick(final DialogHolder holder, final Level level) {
		this.holder = holder;
		this.level = level;
	}

	/**
	 * holder.value must be a Dialog by click time; it is dismissed first so the dialog is gone
	 * before the button state changes.
	 */
	@Override public final void onClick(final View v) {
		((Dialog) this.holder.value).dismiss();
		this.level.hud.menu.bigButton.setToggled(false);
		this.level.hud.menu.bigButton.forceRelease();
	}

}
