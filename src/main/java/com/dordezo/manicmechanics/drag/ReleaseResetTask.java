/*
 * On the update thread, drops the stored touch offset and sets the active pointer id back to -1.
 */
package com.dordezo.manicmechanics.drag;

final class ReleaseResetTask implements Runnable {
   private TouchController controller;

   ReleaseResetTask(TouchController controller) {
      this.controller = controller;
   }

   public final void run() {
      this.controller.touchOffset = null;
      this.controller.activePointerId = -1;
   }
}
