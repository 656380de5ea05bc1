/*
 * Closes the custom level list activity when the attached view is clicked.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;

final class CustomLevelListCloseListener implements View.OnClickListener {
   private CustomLevelList list;

   CustomLevelListCloseListener(CustomLevelList customLevelList) {
      this.list = customLevelList;
   }

   public final void onClick(View view) {
      this.list.finish();
   }
}
