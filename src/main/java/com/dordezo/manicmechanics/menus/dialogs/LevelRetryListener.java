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
         * Any button stops the running game and then reloads it. whichButton is ignored.
         */
        public final void onClick(DialogInterface dialog, int whichButton) {
            level.gameScreen.owner.game.setRunning(false);
            level.gameScreen.owner.game.reload();
        }
    }
