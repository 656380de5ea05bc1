/*
 * Opens the game's market page through RatingHelper when the attached view is clicked, passing the
 * main menu as the context.
 */
package com.dordezo.manicmechanics.menus;

import android.view.View;

import com.dordezo.manicmechanics.level.RatingHelper;

final class MainMenuClickListener implements View.OnClickListener {
   private MainMenu menu;

   MainMenuClickListener(MainMenu mainMenu) {
      this.menu = mainMenu;
   }

   public final void onClick(View view) {
      RatingHelper.openMarketPage(this.menu);
   }
}
