/*
 * Sets the shape's position to the given x and y in the same way for the initial values and for
 * every later step.
 */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's MoveModifier (see README, stubs/): moves a shape's position (its top
 * left) from one point to another with setPosition.
 */
public class MoveModifier extends BaseDoubleValueSpanModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, pEaseFunction);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IShapeModifierListener pShapeModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pShapeModifierListener, pEaseFunction);
	}

	protected void onSetInitialValues(final IShape pShape, final float pX, final float pY) {
		pShape.setPosition(pX, pY);
	}

	protected void onSetValues(final IShape pShape, final float pPercentageDone, final float pX, final float pY) {
		pShape.setPosition(pX, pY);
	}
}
