/*
 * Handles confirmation of a custom level deletion: removes the level from the LevelDatabase by its
 * title and description, then drops the same row from the on-screen list and redraws it.
 */
package com.dordezo.manicmechanics.menus;

import android.content.DialogInterface;
import android.view.View;

import com.dordezo.manicmechanics.LevelDatabase;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   private CustomLevelList list;
   private final int position;

   DeleteConfirmListener(CustomLevelList customLevelList, int position) {
      this.list = customLevelList;
      this.position = position;
   }

   public final void onClick(DialogInterface dialog, int which) {
      LevelDatabase database = new LevelDatabase(this.list);
      // Title and description are read before the row is removed, because removal shifts later
      // rows down; position must still point at the row the user confirmed.
      String title = this.list.items.get(this.position).title;
      String description = this.list.items.get(this.position).description;
      database.deleteCustomLevel(title, description);
      this.list.progressView.setVisibility(View.INVISIBLE);
      this.list.items.remove(this.position);
      this.list.adapter.notifyDataSetChanged();
      this.list.progressView.setVisibility(View.VISIBLE);
   }
}
