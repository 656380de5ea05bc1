/*
 * Removes one entity from the bottom layer of the engine's current scene; ShapeFinishListener
 * queues it through runOnUpdateThread once a shape modifier finishes.
 */
package com.dordezo.manicmechanics.menus;

import com.dordezo.manicmechanics.camera.ModifierFinishWatcher;
import com.dordezo.manicmechanics.menus.scene.SceneHost;

final class EntityRemovalTask implements Runnable {
   private final SceneHost sceneHost;
   private final ModifierFinishWatcher entity;

   EntityRemovalTask(ShapeFinishListener listener, SceneHost sceneHost, ModifierFinishWatcher entity) {
      this.sceneHost = sceneHost;
      this.entity = entity;
   }

   public final void run() {
      // The scene is looked up at run time, so the entity is removed from whichever scene is
      // current when the task runs.
      this.sceneHost.engineHost.getEngine().getScene().getBottomLayer().removeEntity(this.entity);
   }
}
