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
    private final BooleanHolder nameLocked;
    private final BooleanHolder error;

    DownloadLevelCallable(CustomLevelList list, String paramString, BooleanHolder paramBoolean1, BooleanHolder paramBoolean2)
    {
        this.levelList = list;
        this.url = paramString;
        this.nameLocked = paramBoolean1;
        this.error = paramBoolean2;
    }

    /**
     * Returns the name from insertCustomLevelIfNew. If the import throws, it returns null and sets error for
     * the result callback. Exceptions from downloadText are not caught here.
     */
    public final String call()
    {
        LevelDatabase manager = new LevelDatabase(this.levelList);
        return loadLevel(manager);
    }

    private String loadLevel( LevelDatabase paramLevelManager)
    {
        // Called only for its effect; the returned instance is not kept.
        LevelManager.getInstance();
        String xml = LevelManager.downloadText(this.url);
        try
        {
            return paramLevelManager.insertCustomLevelIfNew(xml, this.nameLocked);
        }
        catch (Exception e)
        {
            this.error.value = true;
        }
        return null;
    }
}
