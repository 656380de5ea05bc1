/*
 * Finishes the stored activity when the retry button of the exit dialog is pressed, ignoring the
 * dialog and button.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityOnRetry implements DialogInterface.OnClickListener {

	private final Activity activity;

	FinishActivityOnRetry(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * The behaviour matches FinishActivityOnClick exactly; only the name differs.
	 */
	@Override public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.finish();
	}

}
