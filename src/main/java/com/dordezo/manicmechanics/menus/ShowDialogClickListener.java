/*
 * Builds a new overwrite dialog from LevelListDialogs for the custom level list on each click and
 * shows it at once.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;

import com.dordezo.manicmechanics.menus.dialogs.LevelListDialogs;

final class ShowDialogClickListener implements View.OnClickListener {
   private CustomLevelList list;

   ShowDialogClickListener(CustomLevelList customLevelList) {
      this.list = customLevelList;
   }

   public final void onClick(View view) {
      LevelListDialogs.createOverwriteDialog(this.list).show();
   }
}
