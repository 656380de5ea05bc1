/*
 * Cancels the stored dialog on a view click, so its cancel listener runs before it is dismissed.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.view.View;

final class CancelDialogOnTextClick implements View.OnClickListener {
    
    private final Dialog dialog;

    CancelDialogOnTextClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Used on the description text view in both info dialogs.
     */
    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }

}
