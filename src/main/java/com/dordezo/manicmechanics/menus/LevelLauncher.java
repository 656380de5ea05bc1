/*
 * Starts the Level activity in one of two ways: by level number alone, or by title and description
 * for levels that have no number.
 */
package com.dordezo.manicmechanics.menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordezo.manicmechanics.Level;

public final class LevelLauncher {
   public static void startLevelByNumber(Context context, int number) {
      Intent intent = new Intent(context, Level.class);
      Bundle extras = new Bundle();
      extras.putInt("NUMBER", number);
      intent.putExtras(extras);
      context.startActivity(intent);
   }

   public static void startLevelWithDetails(Activity activity, String title, String description, boolean isNew) {
      Intent intent = new Intent(activity, Level.class);
      Bundle extras = new Bundle();
      extras.putBoolean("ISNEW", isNew);
      extras.putString("TITLE", title);
      extras.putString("DESCRIPTION", description);
      // -1 is the same value LevelListAdapter treats as a level without a number;
      // NewLevelClickListener calls this with isNew true and a null title and description.
      extras.putInt("NUMBER", -1);
      intent.putExtras(extras);
      activity.startActivity(intent);
   }
}
