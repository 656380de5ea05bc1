/*
 * Builds the dialog shown when a level name is already used. The positive button goes to
 * CustomLevelsClickListener and the neutral button to ShowLevelDialogListener, each built with the
 * list activity. The negative button has no listener, so it only dismisses.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;

import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.menus.CustomLevelList;

public final class LevelListDialogs
{
    public static Dialog createOverwriteDialog(final CustomLevelList activity)
    {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.combo_level_name_used_message)
                .setPositiveButton(R.string.byselection_dialog_continue_button_text, new CustomLevelsClickListener(activity))
                .setNeutralButton(R.string.byselection_dialog_show_combo_button_text, new ShowLevelDialogListener(activity))
                .setNegativeButton(R.string.byselection_dialog_cancel_button_text, null)
                .create();
    }
}
