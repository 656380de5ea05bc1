/*
 * Cancels the stored dialog on a view click, so its cancel listener runs before it is dismissed.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.view.View;

final class CancelDialogOnHelpClick implements View.OnClickListener {
    
    private final Dialog dialog;

    CancelDialogOnHelpClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Used on the outer layout of the info dialog that has a solution button.
     */
    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }

}
