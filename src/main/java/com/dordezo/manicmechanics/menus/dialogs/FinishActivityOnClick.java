/*
 * Finishes the stored activity when a dialog button is pressed, ignoring which dialog and which
 * button fired it.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityOnClick implements DialogInterface.OnClickListener {

	private final Activity activity;

	public FinishActivityOnClick(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Finishing does not dismiss the dialog here; the dialog closes with the activity's window.
	 */
	@Override public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.finish();
	}

}
