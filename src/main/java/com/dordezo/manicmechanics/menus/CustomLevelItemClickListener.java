/*
 * Opens a custom level when its row is tapped, launching it by its stored title and description
 * with isNew false, so it opens as an existing level.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;
import android.widget.AdapterView;

final class CustomLevelItemClickListener implements AdapterView.OnItemClickListener {
   private CustomLevelList list;

   CustomLevelItemClickListener(CustomLevelList customLevelList) {
      this.list = customLevelList;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The tapped position indexes list.items directly, so that list must be in the same order as
      // the adapter's rows.
      LevelLauncher.startLevelWithDetails(this.list, this.list.items.get(position).title, this.list.items.get(position).description, false);
   }
}
