package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

/**
 * Starts a level load in the background, then hands off to VoidStartEngineCallback with the next
 * callback.
 */
final class AsyncLoadCallback implements Callback
{
   final LevelManager owner;
   private final Callback callback;
   private final int index;
   private final boolean skipAnimation;

   AsyncLoadCallback(final LevelManager manager, final boolean skip, int levelIndex, Callback nextCallback)
   {
      this.owner = manager;
      this.skipAnimation = skip;
      this.index = levelIndex;
      this.callback = nextCallback;
   }

   public final void onCallback(Object value)
   {
      int i;
      if(this.skipAnimation)
      {
         // One of two fixed values, chosen by skipAnimation and passed as the second argument of
         // doAsync.
         i = 2131034142;
      }
      else
      {
         i = 2131034143;

      }
      LoadLevelTask runnable = new LoadLevelTask(this, this.index);
      this.owner.level.doAsync(-1, i, runnable, new VoidStartEngineCallback(this, this.callback));
   }
}
