/*
 * Tells the activity to discard its managed dialog under the stored id once that dialog is
 * dismissed, so the next request for that id builds a fresh one.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

final class RemoveDialogOnDismiss implements DialogInterface.OnDismissListener {
	
	private final Activity activity;
	private final int requestId;
	
	RemoveDialogOnDismiss(final Activity activity, final int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override public final void onDismiss(DialogInterface dialog) {
		this.activity.removeDialog(requestId);
	}

}
