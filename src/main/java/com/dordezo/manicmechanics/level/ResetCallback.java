/*
 * Completion for LoadItemsCallback. Unless skipReset is set, it clears the engine pause and
 * refreshes the state tracker's links; the incoming value is ignored.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.PausableEngine;

import org.anddev.andengine.util.Callback;

final class ResetCallback implements Callback
{
   private LoadItemsCallback owner;
   private final boolean skipReset;

   ResetCallback(final LoadItemsCallback loadItemsCallback, final boolean skip)
   {
      this.owner = loadItemsCallback;
      this.skipReset = skip;
   }

   public final void onCallback(Object value)
   {
      // With skipReset true, this callback leaves the pause state and links untouched.
      if(!skipReset)
      {
         ((PausableEngine)this.owner.owner.level.getEngine()).clearPause();
         this.owner.owner.stateTracker.refreshLinks();
      }
   }
}
