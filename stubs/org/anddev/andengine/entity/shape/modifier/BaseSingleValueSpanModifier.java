package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's BaseSingleValueSpanModifier (see README, stubs/): a value eased from
 * one number to another over the duration. The first step sets the initial value; each step then
 * sets from + (to - from) * p, where p is the ease function's share done (so the last step sets
 * the end value).
 */
public abstract class BaseSingleValueSpanModifier extends BaseDurationShapeModifier {
	private final float mFromValue;
	private final float mValueSpan;
	protected final IEaseFunction mEaseFunction;

	public BaseSingleValueSpanModifier(final float pDuration, final float pFromValue, final float pToValue, final IShapeModifierListener pShapeModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pShapeModifierListener);
		this.mFromValue = pFromValue;
		this.mValueSpan = pToValue - pFromValue;
		this.mEaseFunction = pEaseFunction;
	}

	protected BaseSingleValueSpanModifier(final BaseSingleValueSpanModifier pBaseSingleValueSpanModifier) {
		super(pBaseSingleValueSpanModifier);
		this.mFromValue = pBaseSingleValueSpanModifier.mFromValue;
		this.mValueSpan = pBaseSingleValueSpanModifier.mValueSpan;
		this.mEaseFunction = pBaseSingleValueSpanModifier.mEaseFunction;
	}

	protected void onManagedInitializeShape(final IShape pShape) {
		this.onSetInitialValue(pShape, this.mFromValue);
	}

	protected void onManagedUpdateShape(final float pSecondsElapsed, final IShape pShape) {
		final float percentageDone = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.getDuration());
		this.onSetValue(pShape, percentageDone, this.mFromValue + this.mValueSpan * percentageDone);
	}

	protected abstract void onSetInitialValue(final IShape pShape, final float pValue);

	/**
	 * @param pPercentageDone the eased share done, 0 at the start and 1 at the end
	 */
	protected abstract void onSetValue(final IShape pShape, final float pPercentageDone, final float pValue);
}
