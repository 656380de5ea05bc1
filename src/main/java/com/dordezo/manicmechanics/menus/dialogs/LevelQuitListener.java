/*
 * Dialog click listener that moves the level to state 5.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;

final class LevelQuitListener implements DialogInterface.OnClickListener 
    {  
    	private final Level level;
        LevelQuitListener(Level level) {
            this.level = level;
        }
        /**
         * Which button was pressed is ignored, so every click does the same thing.
         */
        public final void onClick(DialogInterface dialog, int whichButton) {
            level.setState(5);
        }    
    }
