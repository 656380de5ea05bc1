/*
 * On a view click, opens the app's own market page through RatingHelper and then finishes the
 * activity that was stored at construction, in that order.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.view.View;

import com.dordezo.manicmechanics.level.RatingHelper;

final class ExitClickListener implements View.OnClickListener
{
    private final Activity activity;

    ExitClickListener( Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public final void onClick(View paramView)
    {
        RatingHelper.openOwnMarketPage(this.activity);
        this.activity.finish();
    }
}
