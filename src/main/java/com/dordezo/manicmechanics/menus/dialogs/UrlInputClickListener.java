package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dordezo.manicmechanics.level.items.rope.Rope;
import com.dordezo.manicmechanics.menus.CustomLevelList;

final class UrlInputClickListener implements DialogInterface.OnClickListener
{
    private final EditText inputField;
    private final CustomLevelList list;

    UrlInputClickListener( EditText inputField, CustomLevelList list)
    {
        this.inputField = inputField;
        this.list = list;
    }

    public final void onClick(DialogInterface pDialog, int pWhich)
    {
        String url = this.inputField.getText().toString();

        if (!Rope.isUrl(url))
        {
            // retry with a scheme before asking again
            url = "http://"+url;
            if (!Rope.isUrl(url))
            {
                // A new dialog is built each time, with isFirst false so that the prompt line
                // appears above the input.
                LevelDownloadDialogs.createUrlDialog(this.list, false).show();
            }
            else
                LevelDownloadDialogs.downloadLevel(this.list, url);
        }
        else
            LevelDownloadDialogs.downloadLevel(this.list, url);
    }
}
