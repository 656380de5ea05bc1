package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's BaseDoubleValueSpanModifier (see README, stubs/): two values eased
 * together, as BaseSingleValueSpanModifier eases one.
 */
public abstract class BaseDoubleValueSpanModifier extends BaseDurationShapeModifier {
	private final float mFromValueA;
	private final float mValueSpanA;
	private final float mFromValueB;
	private final float mValueSpanB;
	protected final IEaseFunction mEaseFunction;

	public BaseDoubleValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IShapeModifierListener pShapeModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pShapeModifierListener);
		this.mFromValueA = pFromValueA;
		this.mValueSpanA = pToValueA - pFromValueA;
		this.mFromValueB = pFromValueB;
		this.mValueSpanB = pToValueB - pFromValueB;
		this.mEaseFunction = pEaseFunction;
	}

	protected void onManagedInitializeShape(final IShape pShape) {
		this.onSetInitialValues(pShape, this.mFromValueA, this.mFromValueB);
	}

	protected void onManagedUpdateShape(final float pSecondsElapsed, final IShape pShape) {
		final float percentageDone = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.getDuration());
		this.onSetValues(pShape, percentageDone, this.mFromValueA + this.mValueSpanA * percentageDone, this.mFromValueB + this.mValueSpanB * percentageDone);
	}

	protected abstract void onSetInitialValues(final IShape pShape, final float pValueA, final float pValueB);

	protected abstract void onSetValues(final IShape pShape, final float pPercentageDone, final float pValueA, final float pValueB);
}
