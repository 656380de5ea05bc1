/*
 * Shows one long toast on the level list activity when a level download fails. The exception is
 * never read, so every failure shows the same message.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.widget.Toast;

import com.dordezo.manicmechanics.menus.CustomLevelList;

import org.anddev.andengine.util.Callback;

final class DownloadFailureCallback  implements Callback<Exception>
{
    private final CustomLevelList levelList;

    DownloadFailureCallback( CustomLevelList list)
    {
        this.levelList = list;
    }

    public final void onCallback( Exception pException)
    {
        Toast.makeText(this.levelList, "Downloading failed, try again later", Toast.LENGTH_LONG).show();
    }
}
