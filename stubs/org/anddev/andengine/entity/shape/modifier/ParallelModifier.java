package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine's ParallelModifier (see README, stubs/): runs its modifiers side by side,
 * each step going to every one not yet finished (each tells its own listener when it finishes).
 * It finishes, and tells its listener, in the step in which the last of them finishes.
 */
public class ParallelModifier extends BaseShapeModifier {
	private final IShapeModifier[] mShapeModifiers;

	public ParallelModifier(final IShapeModifier... pShapeModifiers) {
		this(null, pShapeModifiers);
	}

	public ParallelModifier(final IShapeModifierListener pShapeModifierListener, final IShapeModifier... pShapeModifiers) {
		super(pShapeModifierListener);
		this.mShapeModifiers = pShapeModifiers.clone();
	}

	protected ParallelModifier(final ParallelModifier pParallelModifier) {
		super(pParallelModifier);
		final IShapeModifier[] shapeModifiers = pParallelModifier.mShapeModifiers;
		this.mShapeModifiers = new IShapeModifier[shapeModifiers.length];
		for(int i = 0; i < shapeModifiers.length; i++) {
			this.mShapeModifiers[i] = shapeModifiers[i].clone();
		}
	}

	public ParallelModifier clone() {
		return new ParallelModifier(this);
	}

	/**
	 * The longest of its modifiers' durations.
	 */
	public float getDuration() {
		float duration = 0;
		for(final IShapeModifier shapeModifier : this.mShapeModifiers) {
			duration = Math.max(duration, shapeModifier.getDuration());
		}
		return duration;
	}

	public void onUpdateShape(final float pSecondsElapsed, final IShape pShape) {
		if(this.mFinished) {
			return;
		}
		boolean allFinished = true;
		for(final IShapeModifier shapeModifier : this.mShapeModifiers) {
			if(!shapeModifier.isFinished()) {
				shapeModifier.onUpdateShape(pSecondsElapsed, pShape);
			}
			allFinished &= shapeModifier.isFinished();
		}
		if(allFinished) {
			this.onModifierFinished(pShape);
		}
	}

	public void reset() {
		super.reset();
		for(final IShapeModifier shapeModifier : this.mShapeModifiers) {
			shapeModifier.reset();
		}
	}
}
