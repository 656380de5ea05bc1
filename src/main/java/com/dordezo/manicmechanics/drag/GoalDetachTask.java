package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.level.ItemSprite;

/**
 * Takes the item off the given scene layer and drops its touch area. releaseMainTouch runs before and
 * onCollide after. A null item is a no-op.
 */
final class GoalDetachTask implements Runnable {
   private TouchController controller;
   private final ItemSprite item;
   private final int layerIndex;

   GoalDetachTask(TouchController controller, ItemSprite item, int layerIndex) {
      this.controller = controller;
      this.item = item;
      this.layerIndex = layerIndex;
   }

   public final void run() {
      if(this.item != null) {
         this.controller.scene.getLayer(this.layerIndex);
         this.item.releaseMainTouch();
         this.controller.scene.getLayer(this.layerIndex).removeEntity(this.item);
         this.controller.scene.getLayer(this.layerIndex).unregisterTouchArea(this.item);
         this.controller.scene.getLayer(this.layerIndex);
         this.item.onCollide();
      }

   }
}
