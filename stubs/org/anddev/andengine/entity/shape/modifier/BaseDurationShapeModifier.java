package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine's BaseDurationShapeModifier (see README, stubs/): runs for a duration in
 * seconds. Its first step initializes the shape; each step uses at most the time that is left;
 * the step that reaches the duration finishes it. A duration of zero or less finishes on the
 * first step.
 */
public abstract class BaseDurationShapeModifier extends BaseShapeModifier {
	protected final float mDuration;
	private float mSecondsElapsed;
	private boolean mInitialized;

	public BaseDurationShapeModifier(final float pDuration, final IShapeModifierListener pShapeModifierListener) {
		super(pShapeModifierListener);
		this.mDuration = pDuration;
	}

	protected BaseDurationShapeModifier(final BaseDurationShapeModifier pBaseDurationShapeModifier) {
		super(pBaseDurationShapeModifier);
		this.mDuration = pBaseDurationShapeModifier.mDuration;
	}

	public float getDuration() {
		return this.mDuration;
	}

	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	public final void onUpdateShape(final float pSecondsElapsed, final IShape pShape) {
		if(this.mFinished) {
			return;
		}
		if(!this.mInitialized) {
			this.mInitialized = true;
			this.onManagedInitializeShape(pShape);
		}
		final float secondsLeft = Math.max(0, this.mDuration - this.mSecondsElapsed);
		final float secondsUsed = Math.max(0, Math.min(pSecondsElapsed, secondsLeft));
		this.mSecondsElapsed += secondsUsed;
		final boolean done = this.mSecondsElapsed >= this.mDuration;
		if(done) {
			this.mSecondsElapsed = Math.max(0, this.mDuration);
		}
		this.onManagedUpdateShape(secondsUsed, pShape);
		if(done) {
			this.onModifierFinished(pShape);
		}
	}

	protected abstract void onManagedInitializeShape(final IShape pShape);

	protected abstract void onManagedUpdateShape(final float pSecondsElapsed, final IShape pShape);
}
