/*
 * Opens the store page for the stored level when a view is clicked, passing the level to
 * RatingHelper.openMarketPage.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.view.View;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.RatingHelper;

final class LevelActionOnClick implements View.OnClickListener {
    
    private final Level level;

    LevelActionOnClick(final Level level) {
        this.level = level;
    }

    /**
     * The clicked view is not used; everything comes from the level captured at construction.
     */
    @Override
    public final void onClick(View v) {
        RatingHelper.openMarketPage(level);
    }

}
