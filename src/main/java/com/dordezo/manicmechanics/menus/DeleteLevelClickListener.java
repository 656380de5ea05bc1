/*
 * Asks the hosting activity to show a dialog when a row's delete image is tapped, passing the row
 * position as the dialog id.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;

import com.dordezo.manicmechanics.info.LevelListingInfo;

final class DeleteLevelClickListener implements View.OnClickListener {
   private LevelListAdapter adapter;
   private final LevelListingInfo info;
   private final int position;

   DeleteLevelClickListener(LevelListAdapter listAdapter, int position, LevelListingInfo levelListingInfo) {
      this.adapter = listAdapter;
      this.position = position;
      this.info = levelListingInfo;
   }

   public final void onClick(View view) {
      // The activity receives the row index as the id, so dialog ids and list positions share one
      // number space; tapping row 2 calls showDialog(2).
      this.adapter.activity.showDialog(this.position);
   }
}
