/*
 * Finishes a drag release on the update thread. A colliding drop locks the item at the stored item
 * point only when snapToItem is set, and otherwise leaves it where it is. A non-colliding drop
 * locks it at the touch-up point. The dragged and pressed bodies are cleared afterwards in every
 * case, including a null item.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.level.ItemSprite;

import org.anddev.andengine.input.touch.TouchEvent;

final class ReleaseCenterTask implements Runnable {
   private TouchController controller;
   private final boolean collides;
   private final boolean snapToItem;
   private final float itemX;
   private final float itemY;
   private final ItemSprite item;
   private final TouchEvent event;
   private final float upX;
   private final float upY;

   ReleaseCenterTask(TouchController controller, boolean collides, boolean snapToItem, float itemX, float itemY, ItemSprite item, TouchEvent event, float upX, float upY) {
      this.controller = controller;
      this.collides = collides;
      this.snapToItem = snapToItem;
      this.itemX = itemX;
      this.itemY = itemY;
      this.item = item;
      this.event = event;
      this.upX = upX;
      this.upY = upY;
   }

   public final void run() {
      if ( this.collides ) {
         if ( this.snapToItem ) {
            String msg = "collides - set center on up: " + this.itemX + ", " + this.itemY;
            if ( this.item != null ) {
               this.item.setCenterLocked( this.itemX, this.itemY );
            }
         }
      } else {
         String msg = "not collides - set center on up: " + this.event.getX() + ", " + this.event
               .getY();
         if ( this.item != null ) {
            this.item.setCenterLocked( this.upX, this.upY );
         }
      }

      // Cleared only after the move, so anything reading these before this task runs still sees
      // the drag.
      this.controller.draggedBody = null;
      this.controller.pressedBody = null;
   }
}
