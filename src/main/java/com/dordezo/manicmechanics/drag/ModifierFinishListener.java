/*
 * Reacts to the end of a shape modifier only once, since the done flag ignores repeat callbacks.
 * It asks the controller's placer to show the pressed body with the given item properties, and
 * queues a RemoveShapeTask for the finished animation on the update thread.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.camera.ModifierFinishWatcher;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;

final class ModifierFinishListener implements IShapeModifierListener {
   final TouchController controller;
   private final ItemProperties holder;
   private final ModifierFinishWatcher animation;
   private boolean done;

   ModifierFinishListener(TouchController controller, ItemProperties holder, ModifierFinishWatcher animation) {
      this.controller = controller;
      this.holder = holder;
      this.animation = animation;
      this.done = false;
   }

   public final void onModifierFinished(IShapeModifier modifier, IShape body) {
      if(!this.done) {
         this.done = true;
         // pressedBody is read when the modifier ends, not when this listener was built.
         this.controller.placer.scheduleShow(this.controller.level, this.controller.pressedBody, this.holder);
         this.controller.level.runOnUpdateThread(new RemoveShapeTask(this, this.animation));
      }

   }
}
