package com.dordezo.manicmechanics.menus.dialogs;

import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.LevelManager;
import com.dordezo.manicmechanics.menus.CustomLevelList;
import com.dordezo.manicmechanics.utils.BooleanHolder;

import java.util.concurrent.Callable;

final class DownloadLevelCallable implements Callable<String>
{
    private final CustomLevelList levelList;
    private final String url;
    private final BooleanHolder added;
    private final BooleanHolder error;

    DownloadLevelCallable(CustomLevelList list, String url, BooleanHolder added, BooleanHolder error)
    {
        this.levelList = list;
        this.url = url;
        this.added = added;
        this.error = error;
    }

    /**
     * Returns the name from insertCustomLevelIfNew. If the import throws, it returns null and sets error for
     * the result callback. Exceptions from downloadText are not caught here.
     */
    public final String call()
    {
        return loadLevel(new LevelDatabase(this.levelList));
    }

    private String loadLevel( LevelDatabase database)
    {
        // Called only for its effect; the returned instance is not kept.
        LevelManager.getInstance();
        String xml = LevelManager.downloadText(this.url);
        try
        {
            return database.insertCustomLevelIfNew(xml, this.added);
        }
        catch (Exception e)
        {
            this.error.value = true;
        }
        return null;
    }
}
