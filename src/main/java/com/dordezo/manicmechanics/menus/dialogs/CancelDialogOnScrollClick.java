/*
 * Cancels the stored dialog on a view click, so its cancel listener runs before it is dismissed.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.view.View;

final class CancelDialogOnScrollClick implements View.OnClickListener {
    
    private final Dialog dialog;

    CancelDialogOnScrollClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Used on the scroll view that holds the level description in both info dialogs.
     */
    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }

}
