package com.dordezo.manicmechanics.menus;

import android.view.View;
import android.widget.AdapterView;

import com.dordezo.manicmechanics.info.LevelListingInfo;

final class LevelsListItemClickListener implements AdapterView.OnItemClickListener {
   private LevelsList list;

   LevelsListItemClickListener(LevelsList levelsList) {
      this.list = levelsList;
   }

   /**
    * position indexes list.items directly, so it must match the adapter's order. A position out of
    * range throws.
    */
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      String message = "click on " + ((LevelListingInfo)this.list.items.get(position)).title + " num: "
            + ((LevelListingInfo)this.list.items.get(position)).number;
      LevelLauncher launcher;
      // locked levels cannot be opened
      if(((LevelListingInfo)this.list.items.get(position)).unlocked) {
         launcher = new LevelLauncher();
         // The list activity is the context, and the level is opened by its number alone.
         LevelLauncher.startLevelByNumber(this.list, ((LevelListingInfo)this.list.items.get(position)).number);
      }

   }
}
