/*
 * Builds the dialog for entering a new level name, handing the input field to RenameOnConfirm so
 * the typed text is read on confirm.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordezo.manicmechanics.R;

public final class RenameDialogs {

	/**
	 * notFromRunningLevel false adds a bold warning line above the input row, and true leaves it
	 * out.
	 */
	public static Dialog createRenameDialog(final Activity activity, final String name,
			final String description, final boolean notFromRunningLevel) {
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		if (!notFromRunningLevel) {
            TextView resetWarning = new TextView(activity);
            resetWarning.setText(R.string.this_will_reset_the_level);
            // The warning colour comes from a fixed literal ARGB value.
            resetWarning.setTextColor(-0x200000);
            resetWarning.setTypeface(Typeface.DEFAULT_BOLD);
            linearLayout.addView(resetWarning);
        }
		LinearLayout inputRow = new LinearLayout(activity);
		inputRow.setOrientation(LinearLayout.HORIZONTAL);
		// Padding of 5 on the left and bottom only.
		inputRow.setPadding(5, 0, 0, 5);
		TextView textName = new TextView(activity);
		textName.setText(activity.getString(R.string.new_level_name) + " ");
		textName.setTextSize(18);
		EditText nameInput = new EditText(activity);
		nameInput.setSingleLine();
		// The label has weight 0 and wraps its text, while the input field fills the rest of the
		// row.
		inputRow.addView(textName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
		inputRow.addView(nameInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
		linearLayout.addView(inputRow);
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.rename_level)
				.setMessage(R.string.please_type_new_name)
				.setView(linearLayout)
				.setPositiveButton(R.string.rename, new RenameOnConfirm(nameInput, activity, name, description))
				.setNegativeButton(R.string.rename_cancel, null)
				.create();
    }

}
