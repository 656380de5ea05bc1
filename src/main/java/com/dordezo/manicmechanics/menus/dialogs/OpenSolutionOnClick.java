/*
 * Opens an image of the level's solution in whatever app handles viewing, on a button click in the
 * level info dialog.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.LevelDatabase;

final class OpenSolutionOnClick implements View.OnClickListener {
    
    private final Level level;
    
    OpenSolutionOnClick(final Level level) {
        this.level = level;
    }
    
    @Override
    public final void onClick(View v) {
        // The image is keyed by the database id found for the level number, not by the level
        // number itself.
        final int levelId = new LevelDatabase(level, level).getLevelId(level.levelNumber);
        // For example, a database id of 12 gives an address ending in "12.jpg".
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://files.example/solutions/" + levelId + ".jpg"));
        level.startActivity(browserIntent);
    }

}
