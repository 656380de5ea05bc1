/*
 * Cancels the stored dialog on a view click, which runs the dialog's cancel listener and then
 * dismisses it.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.view.View;

final class CancelDialogOnClick implements View.OnClickListener {
	
    private final Dialog dialog;
    
	CancelDialogOnClick(final Dialog dialog) {
        this.dialog = dialog;
    }

	/**
	 * The clicked view is ignored, so one instance can be attached to several views.
	 */
	@Override public final void onClick(View v) {
		this.dialog.cancel();
	}

}
