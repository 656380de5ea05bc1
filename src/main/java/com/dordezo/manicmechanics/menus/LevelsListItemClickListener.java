/*
 * Starts a numbered level when its row in the level list is tapped, using the number stored in the
 * tapped item.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;
import android.widget.AdapterView;

final class LevelsListItemClickListener implements AdapterView.OnItemClickListener {
   private LevelsList list;

   LevelsListItemClickListener(LevelsList levelsList) {
      this.list = levelsList;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // locked levels cannot be opened
      if(this.list.items.get(position).unlocked) {
         // The position indexes list.items directly, which must match the adapter's row order.
         LevelLauncher.startLevelByNumber(this.list, this.list.items.get(position).number);
      }

   }
}
