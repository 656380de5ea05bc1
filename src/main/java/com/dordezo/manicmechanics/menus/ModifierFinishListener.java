/*
 * Calls MainMenu.applyState with false on the stored menu once the shape modifier it is attached
 * to finishes; the finished modifier and shape themselves are not used.
 */
package com.dordezo.manicmechanics.menus;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

final class ModifierFinishListener implements IShapeModifier.IShapeModifierListener {
   private MainMenu menu;

   ModifierFinishListener(MainMenu mainMenu) {
      this.menu = mainMenu;
   }

   public final void onModifierFinished(IShapeModifier modifier, IShape shape) {
      MainMenu.applyState(this.menu, false);
   }
}
