/*
 * Finishes the splash screen unless both the reported id and the splash's current id equal the
 * expected id.
 */
package com.dordezo.manicmechanics.menus;

import org.anddev.andengine.util.Callback;

final class SplashCallback implements Callback {
   private final int expectedId;
   private Splash splash;

   SplashCallback(Splash splash, int expectedId) {
      this.splash = splash;
      this.expectedId = expectedId;
   }

   public final void onCallback(Object result) {
      // The result must be an Integer. With expected 2, result 2 and currentId 3, only the second
      // test calls finish.
      int resultId = ((Integer)result).intValue();
      if(resultId != this.expectedId) {
         this.splash.finish();
      }

      if(this.splash.currentId != this.expectedId) {
         this.splash.finish();
      }

      if(resultId != this.expectedId) {
         this.splash.finish();
      }

   }
}
