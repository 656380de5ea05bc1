/*
 * Copies the stored level name and path into the owner's level fields, then hands control to the
 * next callback with a null value.
 */
package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

final class ApplyStateCallback implements Callback
{
   private LevelManager owner;
   private final Callback callback;
   private final String name;
   private final String path;

   ApplyStateCallback(final LevelManager manager, String levelName, String levelPath, Callback nextCallback)
   {
      this.owner = manager;
      this.name = levelName;
      this.path = levelPath;
      this.callback = nextCallback;
   }

   /**
    * The incoming value is ignored; the path is written into levelDescription, not into a path
    * field.
    */
   public final void onCallback(Object value)
   {
      owner.level.levelName = this.name;
      owner.level.levelDescription = this.path;
      // A null next callback ends the chain here.
      if(this.callback != null)
      {
         this.callback.onCallback(null);
      }

   }
}
