/*
 * Reports the end of a drag to the scene host. It is built with the point where the drag began
 * and, when its touch fires, passes that start point together with the current touch point to
 * onDragEnd, marking every touch as handled.
 */
package com.dordezo.manicmechanics.menus;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.listeners.TouchListener;
import com.dordezo.manicmechanics.menus.scene.SceneHost;

import org.anddev.andengine.entity.shape.Shape;

final class DragEndListener implements TouchListener {
   private final SceneHost sceneHost;
   private final Vector2 touchPoint;

   DragEndListener(SceneHost sceneHost, Vector2 touchPoint) {
      this.sceneHost = sceneHost;
      this.touchPoint = touchPoint;
   }

   @Override
   public final boolean onTouch(Shape shape, Vector2 point) {
      this.sceneHost.onDragEnd(this.touchPoint, point);
      return true;
   }
}
