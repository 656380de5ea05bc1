/*
 * When a shape modifier finishes, queues an EntityRemovalTask on the engine's update thread to
 * take the stored entity out of the scene, rather than removing it inside the callback. The shape
 * passed to the callback is ignored; only the entity given at construction is removed.
 */
package com.dordezo.manicmechanics.menus;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

import com.dordezo.manicmechanics.camera.ModifierFinishWatcher;
import com.dordezo.manicmechanics.menus.scene.SceneHost;

final class ShapeFinishListener implements IShapeModifier.IShapeModifierListener {
   private final ModifierFinishWatcher entity;
   private final SceneHost sceneHost;

   ShapeFinishListener(SceneHost sceneHost, ModifierFinishWatcher entity) {
      this.sceneHost = sceneHost;
      this.entity = entity;
   }

   public final void onModifierFinished(IShapeModifier modifier, IShape shape) {
      this.sceneHost.engineHost.runOnUpdateThread(new EntityRemovalTask(this, this.sceneHost, this.entity));
   }
}
