/*
 * Leaves the splash once its timer fires: it starts MainMenu with four fixed integer extras and
 * then finishes the splash activity.
 */
package com.dordezo.manicmechanics.menus;

import android.content.Intent;
import android.os.Bundle;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class SplashTimerCallback implements ITimerCallback {
   private AESplash splash;

   SplashTimerCallback(AESplash splash) {
      this.splash = splash;
   }

   public final void onTimePassed(TimerHandler handler) {
      Intent intent = new Intent(this.splash, MainMenu.class);
      Bundle extras = new Bundle();
      extras.putInt("int7", 42);
      extras.putInt("int5", 71);
      extras.putInt("int6", 119);
      extras.putInt("int8", 25);
      intent.putExtras(extras);
      this.splash.startActivity(intent);
      // Finishing after startActivity removes the splash from the back stack, so going back from
      // the main menu does not return to it.
      this.splash.finish();
   }
}
