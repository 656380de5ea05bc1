/*
 * Undoes the HUD placement: restores the item's scale and removes it from HUD layer 2, with the
 * item's layer callbacks before and after the removal. A null item does nothing.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.level.ItemSprite;

final class GoalLayerRemoveTask implements Runnable {
   private TouchController controller;
   private final ItemSprite item;

   GoalLayerRemoveTask(TouchController controller, ItemSprite item) {
      this.controller = controller;
      this.item = item;
   }

   public final void run() {
      if(this.item != null) {
         this.item.restoreScale();
         this.item.onLayerRemoved(this.controller.hud.getLayer(2));
         this.controller.hud.getLayer(2).removeEntity(this.item);
         this.item.onLayerEntered(this.controller.hud.getLayer(2));
      }

   }
}
