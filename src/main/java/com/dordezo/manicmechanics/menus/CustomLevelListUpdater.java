/*
 * Puts a given list of custom levels into the list activity's rows and redraws them; because it
 * changes views, it has to run on the UI thread.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;

import java.util.ArrayList;

final class CustomLevelListUpdater implements Runnable {
   private CustomLevelList list;
   private final ArrayList items;

   CustomLevelListUpdater(CustomLevelList customLevelList, ArrayList items) {
      this.list = customLevelList;
      this.items = items;
   }

   public final void run() {
      // The existing list object is emptied and refilled rather than replaced.
      this.list.items.clear();
      this.list.items.addAll(this.items);
      this.list.adapter.notifyDataSetChanged();
      this.list.progressView.setVisibility(View.VISIBLE);
   }
}
