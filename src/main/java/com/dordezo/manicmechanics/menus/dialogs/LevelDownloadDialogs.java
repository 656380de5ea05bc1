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
    /**
     * With isFirst false, a bold prompt is added above the input; that prompt is shown after a
     * rejected entry. Below it is a row holding a label and a single-line field that fills the
     * rest of the width.
     */
    public static Dialog createUrlDialog(final CustomLevelList activity, boolean isFirst)
    {
        TextView localTextView1;
        LinearLayout localLinearLayout1 = new LinearLayout(activity);
        localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        if (!isFirst)
        {
            localTextView1 = new TextView(activity);
            localTextView1.setText(R.string.load_level_dialog_message_prefix);
            localTextView1.setTextColor(-2097152);
            localTextView1.setTypeface(Typeface.DEFAULT_BOLD);
            localLinearLayout1.addView(localTextView1);
        }

        LinearLayout localLayout = new LinearLayout(activity);
        localLayout.setOrientation(LinearLayout.HORIZONTAL);
        localLayout.setPadding(5, 0, 0, 5);
        TextView localTextView2 = new TextView(activity);
        // The trailing space keeps the label apart from the field.
        localTextView2.setText(activity.getString(R.string.load_level_url_input_prefix) + " ");
        localTextView2.setTextSize(18.0F);
        final EditText localEditText = new EditText(activity);
        localEditText.setSingleLine();

        localLayout.addView(localTextView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        localLayout.addView(localEditText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        localLinearLayout1.addView(localLayout);

        AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity)
                .setMessage(R.string.load_level_dialog_message)
                .setView(localLinearLayout1)
                .setPositiveButton(R.string.load_level_confirm_button, new UrlInputClickListener(localEditText, activity))
                .setNegativeButton(R.string.load_level_cancel_button, null);

        return localBuilder.create();
    }

    /**
     * Both holders are shared by the callable and the result callback. result starts true and goes
     * to insertCustomLevelIfNew. urlError starts false and turns true when the import throws. Exceptions that
     * escape the callable go to the failure callback.
     */
    public static void downloadLevel(CustomLevelList paramCustomLevelList, String paramString)
    {
        BooleanHolder result = new BooleanHolder(true);
        BooleanHolder urlError = new BooleanHolder(false);
        paramCustomLevelList.doAsync(R.string.load_level_dialog_download_message_title,
                R.string.load_level_dialog_download_message_body, new DownloadLevelCallable(paramCustomLevelList, paramString, result, urlError),
                new DownloadResultCallback(urlError, paramCustomLevelList, result), new DownloadFailureCallback(paramCustomLevelList));
    }
}
