/*
 * Clears a run from the save listener's side: the manager goes back to edit mode, the play button
 * is untoggled and released, and a flag reset is queued on the update thread.
 */
package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

/**
 * Returns to edit mode, then shows the play button as inactive.
 */
final class ClearLevelCallback implements Callback
{
   final NeutralSaveListener owner;

   ClearLevelCallback(final NeutralSaveListener listener)
   {
      this.owner = listener;
   }

   public final void onCallback(Object value)
   {
      this.owner.manager.returnToEditMode();
      // The toggle is cleared before forceRelease, so the released button is drawn off.
      this.owner.manager.level.hud.menu.bigButton.setToggled(false);
      this.owner.manager.level.hud.menu.bigButton.forceRelease();
      this.owner.manager.level.runOnUpdateThread(new ResetFlagTask2(this));
   }
}
