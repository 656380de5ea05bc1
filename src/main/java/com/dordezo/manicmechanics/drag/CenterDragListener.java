package com.dordezo.manicmechanics.drag;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.listeners.TouchListener;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Moves the camera to the reported center. center must not be null.
 */
final class CenterDragListener implements TouchListener {
   private TouchController controller;

   CenterDragListener(TouchController controller) {
      this.controller = controller;
   }

   // moves the camera and reports whether its center actually changed
   @Override
   public final boolean onTouch(Shape body, Vector2 center) {
      float oldX = this.controller.level.camera.getCenterX();
      float oldY = this.controller.level.camera.getCenterY();
      this.controller.level.camera.moveCameraTo(center.x, center.y);
      // Exact float comparison. If moveCameraTo leaves the center where it was, this returns false.
      return oldX != this.controller.level.camera.getCenterX() || oldY != this.controller.level.camera.getCenterY();
   }
}
