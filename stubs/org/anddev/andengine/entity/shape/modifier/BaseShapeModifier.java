package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine's BaseShapeModifier (see README, stubs/): the finished state and the
 * listener.
 */
public abstract class BaseShapeModifier implements IShapeModifier {
	protected boolean mFinished;
	private final IShapeModifierListener mShapeModifierListener;

	public BaseShapeModifier(final IShapeModifierListener pShapeModifierListener) {
		this.mShapeModifierListener = pShapeModifierListener;
	}

	protected BaseShapeModifier(final BaseShapeModifier pBaseShapeModifier) {
		this.mShapeModifierListener = pBaseShapeModifier.mShapeModifierListener;
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public IShapeModifierListener getShapeModifierListener() {
		return this.mShapeModifierListener;
	}

	/**
	 * Marks it finished and tells the listener.
	 */
	protected void onModifierFinished(final IShape pShape) {
		this.mFinished = true;
		if(this.mShapeModifierListener != null) {
			this.mShapeModifierListener.onModifierFinished(this, pShape);
		}
	}
}
