/*
 * On a view click, dismisses the dialog held in the DialogHolder and then puts the level into
 * state 6.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.view.View;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.utils.DialogHolder;

final class LevelStateOnClickSix implements View.OnClickListener {
	
	private final DialogHolder holder;
	private final Level level;
	
	LevelStateOnClickSix(final DialogHolder holder, final Level level) {
		this.holder = holder;
		this.level = level;
	}

	/**
	 * holder.value must hold a Dialog at click time; dismiss() rather than cancel() keeps any
	 * cancel listener from running before the state change.
	 */
	@Override public final void onClick(View v) {		
		((Dialog) this.holder.value).dismiss();
		this.level.setState(6);		
	}

}
