/*
 * Closes the numbered level list activity when the attached view is clicked.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;

final class LevelsListCloseListener implements View.OnClickListener {
   private LevelsList list;

   LevelsListCloseListener(LevelsList levelsList) {
      this.list = levelsList;
   }

   public final void onClick(View view) {
      this.list.finish();
   }
}
