package com.dordezo.manicmechanics.menus;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * An engine splash screen that starts its timer once the engine runs
 */
public abstract class Splash extends BaseGameActivity {
   // The id of the splash shown
   int currentId;

   /**
    * Starts the splash's timer
    */
   abstract void start();
}
