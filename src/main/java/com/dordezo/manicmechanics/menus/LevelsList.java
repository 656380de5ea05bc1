/*
 * Shows the built-in levels in a ListView whose adapter shares the items list, using the level_row
 * layout and false where the custom level list passes true. Each resume hands a new LevelDatabase,
 * rather than levels already read, to a LevelsListRefresher on the UI thread. Taps and the close
 * button go to their own listener objects.
 */
package com.dordezo.manicmechanics.menus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.info.LevelListingInfo;

import java.util.ArrayList;

/**
 * The built-in levels, with their lock and completion
 */
public class LevelsList extends Activity {
   final ArrayList<LevelListingInfo> items = new ArrayList<LevelListingInfo>();
   LevelListAdapter adapter;
   View progressView;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.levels_list);
      this.adapter = new LevelListAdapter(this, false, R.layout.level_row, this.items);
      ListView list = (ListView)this.findViewById(R.id.levels_list);
      list.setAdapter(this.adapter);
      list.setOnItemClickListener(new LevelsListItemClickListener(this));
      this.progressView = this.findViewById(R.id.levels_content);
      this.findViewById(R.id.levels_close).setOnClickListener(new LevelsListCloseListener(this));
   }

   /**
    * The list is read again each time it shows, so that levels completed meanwhile show it
    */
   protected void onResume() {
      super.onResume();
      this.runOnUiThread(new LevelsListRefresher(this, new LevelDatabase(this)));
   }
}
