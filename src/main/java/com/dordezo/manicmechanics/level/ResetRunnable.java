/*
 * Queued on the update thread by PhysicsResetCallback; it clears the engine pause, then refreshes
 * the state tracker's links.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.PausableEngine;

final class ResetRunnable implements Runnable
{
   private PhysicsResetCallback owner;

   ResetRunnable(final PhysicsResetCallback physicsResetCallback)
   {
      this.owner = physicsResetCallback;
   }

   /**
    * Reaches the manager through owner.owner, the callback's own LevelManager.
    */
   public final void run()
   {
      ((PausableEngine)this.owner.owner.level.getEngine()).clearPause();
      this.owner.owner.stateTracker.refreshLinks();
   }
}
