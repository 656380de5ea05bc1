/*
 * Opens this app's own store page when a view is clicked, by handing the stored activity to
 * RatingHelper.openOwnMarketPage.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.view.View;

import com.dordezo.manicmechanics.level.RatingHelper;

final class ActivityActionOnClick implements View.OnClickListener {

    private final Activity activity;

    ActivityActionOnClick(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RatingHelper.openOwnMarketPage(activity);
    }

}
