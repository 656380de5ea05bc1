/*
 * Dialog button listener that finishes the activity given at construction. The dialog and the
 * button index passed to onClick are ignored.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener
{
    private final Activity activity;

    FinishActivityClickListener(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public final void onClick( DialogInterface paramDialogInterface,  int paramInt)
    {
        this.activity.finish();
    }
}
