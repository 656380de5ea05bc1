package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dordezo.manicmechanics.level.items.rope.Rope;
import com.dordezo.manicmechanics.menus.CustomLevelList;

final class UrlInputClickListener implements DialogInterface.OnClickListener
{
    private final EditText inputField;
    private final CustomLevelList list;

    UrlInputClickListener( EditText paramEditText, CustomLevelList paramCustomLevelList)
    {
        this.inputField = paramEditText;
        this.list = paramCustomLevelList;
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
                Dialog dialog = LevelDownloadDialogs.createUrlDialog(this.list, false);
                dialog.show();
            }
            else
                LevelDownloadDialogs.downloadLevel(this.list, url);
        }
        else
            LevelDownloadDialogs.downloadLevel(this.list, url);
    }
}
