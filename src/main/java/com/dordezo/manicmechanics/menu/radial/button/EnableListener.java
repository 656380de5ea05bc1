/*
 * Listener on a button's show animation that marks the button settled once the whole move-and-fade
 * group finishes, which turns on the press and release alpha changes.
 */
package com.dordezo.manicmechanics.menu.radial.button;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;

final class EnableListener implements IShapeModifierListener {
	private BaseButton button;
	
	EnableListener(BaseButton button) {
		this.button = button;
	}

	public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
		button.settled = true;
	}
}
