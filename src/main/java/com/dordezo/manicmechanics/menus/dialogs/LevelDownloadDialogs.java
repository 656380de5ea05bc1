/*
 * Builds the dialog that asks for a level URL and starts the asynchronous download. The dialog's
 * confirm button passes the typed text to UrlInputClickListener. That listener either calls
 * downloadLevel or reopens the dialog with isFirst set to false, which adds a bold prompt line
 * above the input row. downloadLevel runs DownloadLevelCallable through the list's doAsync and
 * sends the outcome to the result callback or the failure callback.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.menus.CustomLevelList;
import com.dordezo.manicmechanics.utils.BooleanHolder;

public final class LevelDownloadDialogs
{
    public static Dialog createUrlDialog(final CustomLevelList activity, boolean isFirst)
    {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The first showing has no prompt line. A repeat showing after a rejected URL adds it
        // above the input row.
        if (!isFirst)
        {
            TextView prompt = new TextView(activity);
            prompt.setText(R.string.load_level_dialog_message_prefix);
            prompt.setTextColor(-2097152);
            prompt.setTypeface(Typeface.DEFAULT_BOLD);
            layout.addView(prompt);
        }

        LinearLayout inputRow = new LinearLayout(activity);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setPadding(5, 0, 0, 5);
        TextView label = new TextView(activity);
        label.setText(activity.getString(R.string.load_level_url_input_prefix) + " ");
        label.setTextSize(18.0F);
        // Declared final so the confirm listener can read the field's text when the button is
        // clicked rather than when the dialog is built.
        final EditText urlInput = new EditText(activity);
        urlInput.setSingleLine();

        inputRow.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        // The input fills the rest of the row after the label, which only wraps its content.
        inputRow.addView(urlInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        layout.addView(inputRow);

        return new AlertDialog.Builder(activity)
                .setMessage(R.string.load_level_dialog_message)
                .setView(layout)
                .setPositiveButton(R.string.load_level_confirm_button, new UrlInputClickListener(urlInput, activity))
                .setNegativeButton(R.string.load_level_cancel_button, null)
                .create();
    }

    /**
     * Both holders are shared by the callable and the result callback. added starts true and goes
     * to insertCustomLevelIfNew. error starts false and turns true when the import throws. Exceptions that
     * escape the callable go to the failure callback.
     */
    public static void downloadLevel(CustomLevelList list, String url)
    {
        // Each call makes its own pair of holders, so two downloads never share result flags.
        BooleanHolder added = new BooleanHolder(true);
        BooleanHolder error = new BooleanHolder(false);
        list.doAsync(R.string.load_level_dialog_download_message_title,
                R.string.load_level_dialog_download_message_body, new DownloadLevelCallable(list, url, added, error),
                new DownloadResultCallback(error, list, added), new DownloadFailureCallback(list));
    }
}
