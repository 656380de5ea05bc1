/*
 * Reloads the level list from the LevelDatabase and redraws it: it clears list.items, refills it
 * with getLevels(false), notifies the adapter and shows the progress view.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;

import com.dordezo.manicmechanics.LevelDatabase;

final class LevelsListRefresher implements Runnable {
   private LevelsList list;
   private final LevelDatabase store;

   LevelsListRefresher(LevelsList levelsList, LevelDatabase levelDatabase) {
      this.list = levelsList;
      this.store = levelDatabase;
   }

   public final void run() {
      this.list.items.clear();
      // The database is queried inside run, on whichever thread runs this task, and the views
      // changed next require that to be the UI thread.
      this.list.items.addAll(this.store.getLevels(false));
      this.list.adapter.notifyDataSetChanged();
      this.list.progressView.setVisibility(View.VISIBLE);
   }
}
