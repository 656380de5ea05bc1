/*
 * Refreshes the main menu and then hands it an intent to handle; the refresh comes first, so the
 * intent is handled against the updated menu.
 */
package com.dordezo.manicmechanics.menus;

import android.content.Intent;

final class MainMenuIntentHandler implements Runnable {
   private final Intent intent;
   private MainMenu menu;

   MainMenuIntentHandler(MainMenu menu, Intent intent) {
      this.menu = menu;
      this.intent = intent;
   }

   public final void run() {
      this.menu.refresh();
      MainMenu.handleIntent(this.menu, this.intent);
   }
}
