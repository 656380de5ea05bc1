/*
 * Listener attached to the 0.6 s delay in BaseButton.show; when the delay ends, it registers the
 * button as a touch area on its layer, but only if the button's touchable flag is still set.
 */
package com.dordezo.manicmechanics.menu.radial.button;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;

final class RegisterTouchListener implements IShapeModifierListener {
	private BaseButton button;

	private final ILayer layer;

	RegisterTouchListener(BaseButton button, ILayer wrapLayer) {
		this.button = button;
		this.layer = wrapLayer;
	}

	public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
		if (button.touchable) {
			layer.registerTouchArea(button);
		}
	}
}
