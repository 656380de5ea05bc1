/*
 * Runnable that, when run, calls MainMenu.rebuild for the menu given at construction.
 */
package com.dordezo.manicmechanics.menus;

final class MainMenuUpdater implements Runnable {
   private MainMenu menu;

   MainMenuUpdater(MainMenu mainMenu) {
      this.menu = mainMenu;
   }

   public final void run() {
      MainMenu.rebuild(this.menu);
   }
}
