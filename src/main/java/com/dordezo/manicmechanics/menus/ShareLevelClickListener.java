/*
 * Shares a custom level by its title and description through the CustomLevelList activity that
 * hosts the adapter.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;

import com.dordezo.manicmechanics.info.LevelListingInfo;

final class ShareLevelClickListener implements View.OnClickListener {
   private LevelListAdapter adapter;
   private final LevelListingInfo info;

   ShareLevelClickListener(LevelListAdapter listAdapter, LevelListingInfo levelListingInfo) {
      this.adapter = listAdapter;
      this.info = levelListingInfo;
   }

   /**
    * The cast requires the adapter to be built with a CustomLevelList; any other activity throws
    * ClassCastException on click.
    */
   public final void onClick(View view) {
      ((CustomLevelList)this.adapter.activity).share(this.info.title, this.info.description);
   }
}
