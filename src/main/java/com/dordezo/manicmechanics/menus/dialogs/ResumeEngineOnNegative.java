/*
 * On a dialog's negative button, cancels the held dialog, starts the engine, and finishes the
 * level activity, the same steps as ResumeEngineOnClick.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.utils.DialogHolder;

final class ResumeEngineOnNegative implements DialogInterface.OnClickListener {
	
	private final DialogHolder holder;
	private final Level level;
	
	ResumeEngineOnNegative(final DialogHolder holder, final Level level) {
		this.holder = holder;
		this.level = level;
	}

	/**
	 * Using cancel() rather than dismiss() means the held dialog's cancel listener runs first.
	 */
	@Override public final void onClick(DialogInterface dialog, int which) {
		((Dialog) this.holder.value).cancel();
		this.level.getEngine().start();
		this.level.finish();
	}

}
