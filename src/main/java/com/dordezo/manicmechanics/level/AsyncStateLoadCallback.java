/*
 * Starts an asynchronous load of a custom level by name and path through the level's doAsync. A
 * MarkCustomLevelTask does the work and a StartEngineCallback runs as the completion, holding the
 * next callback. The message shows loading when skipAnimation is set and restoring when it is not.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.R;

import org.anddev.andengine.util.Callback;

final class AsyncStateLoadCallback implements Callback
{
   final LevelManager owner;
   private final Callback callback;
   private final boolean skipAnimation;
   private final String name;
   private final String path;

   AsyncStateLoadCallback(final LevelManager manager, final boolean skip, String levelName, String levelPath, Callback nextCallback)
   {
      this.owner = manager;
      this.skipAnimation = skip;
      this.name = levelName;
      this.path = levelPath;
      this.callback = nextCallback;
   }

   public final void onCallback(Object value)
   {
      int messageId;
      if(this.skipAnimation)
      {
         messageId = R.string.loading_level;
      }
      else
      {
         messageId = R.string.restoring_level;

      }
      // The task takes this object as its owner, so it can reach the manager's level along with
      // the stored name and path.
      MarkCustomLevelTask runnable = new MarkCustomLevelTask(this, this.name, this.path);
      this.owner.level.doAsync(-1, messageId, runnable, new StartEngineCallback(this, this.callback));
   }
}
