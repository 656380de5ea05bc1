/*
 * Calls start on the stored splash when run, so starting can be posted as a Runnable.
 */
package com.dordezo.manicmechanics.menus;

final class SplashStarter implements Runnable {
   private Splash splash;

   SplashStarter(Splash splash) {
      this.splash = splash;
   }

   public final void run() {
      this.splash.start();
   }
}
