/*
 * Moves an item onto the HUD's layer 2 and centers it at a target point while a body is being
 * dragged. It multiplies the item's scale by the camera zoom factor through the temporary-scale
 * setters. The shared flag makes the task one-shot: once the flag is set, later runs do nothing.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.utils.BooleanHolder;

final class GoalAttachTask implements Runnable {
   private TouchController controller;
   private final ItemSprite item;
   private final BooleanHolder flag;
   private final float targetX;
   private final float targetY;

   GoalAttachTask(TouchController controller, ItemSprite item, BooleanHolder flag, float targetX, float targetY) {
      this.controller = controller;
      this.item = item;
      this.flag = flag;
      this.targetX = targetX;
      this.targetY = targetY;
   }

   public final void run() {
      // Checked when the update thread runs the task, so if the drag has ended by then, nothing is
      // added.
      if(this.controller.draggedBody != null && this.item != null && !this.flag.value) {
         this.flag.value = true;
         // For example, scale 1.5 at zoom 2 becomes 3.
         this.item.setTemporaryScaleX(this.item.getScaleX()*this.controller.level.camera.getZoomFactor());
         this.item.setTemporaryScaleY(this.item.getScaleY()*this.controller.level.camera.getZoomFactor());
         this.item.onLayerAdded(this.controller.hud.getLayer(2));
         this.controller.hud.getLayer(2).addEntity(this.item);
         this.item.onLayerDetached(this.controller.hud.getLayer(2));
         this.item.setCenter(this.targetX, this.targetY);
      }

   }
}
