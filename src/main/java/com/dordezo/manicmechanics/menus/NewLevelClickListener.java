/*
 * Starts the Level activity for a brand-new custom level: no title or description, isNew true, and
 * NUMBER -1 set by LevelLauncher.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;

final class NewLevelClickListener implements View.OnClickListener {
   private CustomLevelList list;

   NewLevelClickListener(CustomLevelList customLevelList) {
      this.list = customLevelList;
   }

   public final void onClick(View view) {
      LevelLauncher.startLevelWithDetails(this.list, null, null, true);
   }
}
