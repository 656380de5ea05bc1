/*
 * Once per shared flag, refreshes the item, adds it to the given layer with a touch area, and
 * turns off world coordinates before announcing the position change. A null item or layer does
 * nothing.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.utils.BooleanHolder;

import org.anddev.andengine.entity.layer.ILayer;

final class GoalLayerAddTask implements Runnable {
   private final ItemSprite item;
   private final ILayer layer;
   private final BooleanHolder flag;

   GoalLayerAddTask(TouchController controller, ItemSprite item, ILayer layer, BooleanHolder flag) {
      this.item = item;
      this.layer = layer;
      this.flag = flag;
   }

   public final void run() {
      if(this.item != null && this.layer != null && !this.flag.value) {
         this.flag.value = true;
         this.item.refresh();
         this.layer.addEntity(this.item);
         this.layer.registerTouchArea(this.item);
         this.item.onLayerLeft(this.layer);
         this.item.useWorldCoords = false;
         this.item.onPositionChanged();
      }

   }
}
