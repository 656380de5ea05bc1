package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine's ParallelModifier (see README, stubs/): runs its modifiers side by side,
 * each step going to every one not yet finished (each tells its own listener when it finishes).
 * It finishes, and tells its listener, in the step in which the last of them finishes.
 */
public class ParallelModifier extends BaseShapeModifier {
	private final IShapeModifier[] mShapeModifiers;

	public ParallelModifier(final IShapeModifierListener pShapeModifierListener, final IShapeModifier... pShapeModifiers) {
		super(pShapeModifierListener);
		this.mShapeModifiers = pShapeModifiers;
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
}
