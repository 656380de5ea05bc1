package com.dordezo.manicmechanics.menus.dialogs;

import android.widget.Toast;

import com.dordezo.manicmechanics.menus.CustomLevelList;
import com.dordezo.manicmechanics.utils.BooleanHolder;

import org.anddev.andengine.util.Callback;

final class DownloadResultCallback implements Callback<String>
{
    private final BooleanHolder error;
    private final CustomLevelList levelList;
    private final BooleanHolder added;

    DownloadResultCallback( BooleanHolder error, CustomLevelList list, BooleanHolder added)
    {
        this.error = error;
        this.levelList = list;
        this.added = added;
    }

    /**
     * error wins. Otherwise added, the holder given to insertCustomLevelIfNew, tells a new import from a
     * name that already exists. A success calls onResume directly so the list reloads.
     */
    public final void onCallback( String name)
    {
        if (this.error.value)
            Toast.makeText(this.levelList, "Downloaded file is corrupted or is not a valid level file", Toast.LENGTH_LONG).show();
        else if (this.added.value)
        {
            Toast.makeText(this.levelList, "Downloaded the level \"" + name + "\" successfully", Toast.LENGTH_LONG).show();
            this.levelList.onResume();
        }
        else
            Toast.makeText(this.levelList, "The level \"" + name + "\" already exists", Toast.LENGTH_LONG).show();
    }
}
