package com.dordezo.manicmechanics.menus;

import android.view.View;
import android.widget.AdapterView;

import com.dordezo.manicmechanics.info.LevelListingInfo;

final class CustomLevelItemClickListener implements AdapterView.OnItemClickListener {
   private CustomLevelList list;

   CustomLevelItemClickListener(CustomLevelList customLevelList) {
      this.list = customLevelList;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      String message = "click on " + ((LevelListingInfo)this.list.items.get(position)).title + " num: "
            + ((LevelListingInfo)this.list.items.get(position)).number;
      LevelLauncher launcher = new LevelLauncher();
      // Custom levels open by title and description with isNew false, so the level screen receives
      // number -1.
      LevelLauncher.startLevelWithDetails(this.list, ((LevelListingInfo)this.list.items.get(position)).title, ((LevelListingInfo)this.list.items.get(position)).description, false);
   }
}
