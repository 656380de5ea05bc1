package com.dordezo.manicmechanics.menus.dialogs;

import android.widget.Toast;

import com.dordezo.manicmechanics.menus.CustomLevelList;
import com.dordezo.manicmechanics.utils.BooleanHolder;

import org.anddev.andengine.util.Callback;

final class DownloadResultCallback implements Callback<String>
{
    private final BooleanHolder error;
    private final CustomLevelList levelList;
    private final BooleanHolder accessCode;

    DownloadResultCallback( BooleanHolder paramBoolean1, CustomLevelList list, BooleanHolder paramBoolean2)
    {
        this.error = paramBoolean1;
        this.levelList = list;
        this.accessCode = paramBoolean2;
    }

    /**
     * error wins. Otherwise accessCode, the holder given to insertCustomLevelIfNew, tells a new import from a
     * name that already exists. A success calls onResume directly so the list reloads.
     */
    public final void onCallback( String pIdentifier)
    {
        String name = pIdentifier;
        if (this.error.value)
            Toast.makeText(this.levelList, "Downloaded file is corrupted or is not a valid level file", Toast.LENGTH_LONG).show();
        else if (this.accessCode.value)
        {
            Toast.makeText(this.levelList, "Downloaded the level \"" + name + "\" successfully", Toast.LENGTH_LONG).show();
            this.levelList.onResume();
        }
        else
            Toast.makeText(this.levelList, "The level \"" + name + "\" already exists", Toast.LENGTH_LONG).show();
    }
}
