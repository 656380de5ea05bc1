package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's AlphaModifier (see README, stubs/): fades a shape's alpha.
 */
public class AlphaModifier extends BaseSingleValueSpanModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromAlpha, pToAlpha, null, pEaseFunction);
	}

	protected void onSetInitialValue(final IShape pShape, final float pAlpha) {
		pShape.setAlpha(pAlpha);
	}

	protected void onSetValue(final IShape pShape, final float pPercentageDone, final float pAlpha) {
		pShape.setAlpha(pAlpha);
	}
}
