/*
 * Starts the asynchronous load of the level at the stored index through the level's doAsync. It
 * picks a progress message from skipAnimation and gives doAsync a LoadLevelTask for the work and a
 * VoidStartEngineCallback as the completion, which carries the next callback on.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.R;

import org.anddev.andengine.util.Callback;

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
      int messageId;
      if(this.skipAnimation)
      {
         // The loading or the restoring message, chosen by skipAnimation.
         messageId = R.string.loading_level;
      }
      else
      {
         // When skipAnimation is false, the restoring message is shown.
         messageId = R.string.restoring_level;

      }
      // The task gets this callback as its owner, so it can reach owner.level and the index.
      LoadLevelTask runnable = new LoadLevelTask(this, this.index);
      this.owner.level.doAsync(-1, messageId, runnable, new VoidStartEngineCallback(this, this.callback));
   }
}
