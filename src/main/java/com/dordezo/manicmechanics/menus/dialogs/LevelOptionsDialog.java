/*
 * Builds the options dialog for one custom level. Its message places the level name between a
 * prefix and a postfix string from resources. Delete is the positive button, through
 * ConfirmDeleteOnClick, and rename is the neutral button, through RenameLevelOnClick; both are
 * given the activity, name and description. Cancel has no listener and only dismisses.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.dordezo.manicmechanics.R;

public final class LevelOptionsDialog
{
    public static Dialog createLevelOptionsDialog(final Activity activity, final String name, final String description)
    {
        String msg = activity.getResources().getString(R.string.level_options_dialog_message_prefix) + name + activity.getResources().getString(R.string.level_options_dialog_message_postfix);

        DialogInterface.OnClickListener onDelete = new ConfirmDeleteOnClick(activity, name, description);
        DialogInterface.OnClickListener onRename = new RenameLevelOnClick(activity, name, description);

        return new AlertDialog.Builder(activity)
                .setTitle(R.string.level_options_dialog_title_text)
                .setMessage(msg)
                .setPositiveButton(R.string.level_options_dialog_delete_button_text, onDelete)
                .setNeutralButton(R.string.level_options_dialog_rename_button_text, onRename)
                .setNegativeButton(R.string.level_options_dialog_cancel_button_text, null)
                .create();
    }
}
