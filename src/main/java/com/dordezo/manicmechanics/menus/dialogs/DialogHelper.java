/*
 * Prepares a dialog that an activity manages under an id, so dismissing it also discards the
 * activity's copy, and turns off dimming of the window behind it.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

public final class DialogHelper {
	
	/**
	 * Returns the same dialog it was given, so callers can chain show() straight onto the result.
	 */
	public static Dialog attachDismissHandler(final Activity activity, final int dialogId, final Dialog dialog) {
		dialog.setOnDismissListener(new RemoveDialogOnDismiss(activity, dialogId));
		// Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog at full brightness.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return dialog;
	}

}
