/*
 * Loads the saved items from the stored LevelStateInfo into the level's scroll scene and engine
 * scene. ResetCallback runs as the completion and, unless skipReset is set, clears the pause and
 * refreshes links.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.info.LevelStateInfo;

import org.anddev.andengine.util.Callback;

final class LoadItemsCallback implements Callback
{
   final LevelManager owner;
   private final LevelStateInfo info;
   private final boolean skipReset;

   LoadItemsCallback(final LevelManager manager, LevelStateInfo stateInfo, boolean skip)
   {
      this.owner = manager;
      this.info = stateInfo;
      this.skipReset = skip;
   }

   public final void onCallback(Object value)
   {
      // The incoming value is ignored; skipReset is passed straight on to ResetCallback.
      this.info.loadItems(this.owner.level, this.owner.level.hud.scrollScene, this.owner.level.getEngine().getScene(), new ResetCallback(this, this.skipReset));
   }

}
