/*
 * Cancels the stored dialog on a view click, so its cancel listener runs before it is dismissed.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.view.View;

final class CancelDialogOnFooterClick implements View.OnClickListener {
	
    private final Dialog dialog;
    
    CancelDialogOnFooterClick(final Dialog dialog) {
        this.dialog = dialog;
    }

	@Override public final void onClick(View v) {
		dialog.cancel();
	}

}
