package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;

final class LevelRetryListener implements DialogInterface.OnClickListener 
    {
    	private final Level level;
        LevelRetryListener(Level level) {
            this.level = level;
        }
        /**
         * Any button reloads the level and runs it again from the start, the play button showing the
         * run. whichButton is ignored.
         */
        public final void onClick(DialogInterface dialog, int whichButton) {
            level.levelManager.restartRun();
            level.hud.menu.bigButton.setToggled(true);
            level.hud.menu.bigButton.forceRelease();
        }
    }
