package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine's DelayModifier (see README, stubs/): changes nothing, and finishes (and
 * tells its listener) once its duration has passed.
 */
public class DelayModifier extends BaseDurationShapeModifier {
	public DelayModifier(final float pDuration, final IShapeModifierListener pShapeModifierListener) {
		super(pDuration, pShapeModifierListener);
	}

	protected void onManagedInitializeShape(final IShape pShape) {
	}

	protected void onManagedUpdateShape(final float pSecondsElapsed, final IShape pShape) {
	}
}
