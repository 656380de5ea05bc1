/*
 * Centers the dragged body at the stored point on the update thread; the null check runs at
 * execution time, so it skips a drag that has already ended.
 */
package com.dordezo.manicmechanics.drag;

final class GoalPositionTask implements Runnable {
   private TouchController controller;
   private final float x;
   private final float y;

   GoalPositionTask(TouchController controller, float x, float y) {
      this.controller = controller;
      this.x = x;
      this.y = y;
   }

   public final void run() {
      if(this.controller.draggedBody != null) {
         this.controller.draggedBody.setCenter(this.x, this.y);
      }

   }
}
