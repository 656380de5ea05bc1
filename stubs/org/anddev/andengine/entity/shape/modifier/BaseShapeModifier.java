package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine's BaseShapeModifier (see README, stubs/): the finished state, the
 * listener, and whether the shape drops it when finished (it does by default).
 */
public abstract class BaseShapeModifier implements IShapeModifier {
	protected boolean mFinished;
	private boolean mRemoveWhenFinished = true;
	private IShapeModifierListener mShapeModifierListener;

	public BaseShapeModifier() {
		this((IShapeModifierListener)null);
	}

	public BaseShapeModifier(final IShapeModifierListener pShapeModifierListener) {
		this.mShapeModifierListener = pShapeModifierListener;
	}

	protected BaseShapeModifier(final BaseShapeModifier pBaseShapeModifier) {
		this.mShapeModifierListener = pBaseShapeModifier.mShapeModifierListener;
		this.mRemoveWhenFinished = pBaseShapeModifier.mRemoveWhenFinished;
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}

	public IShapeModifierListener getShapeModifierListener() {
		return this.mShapeModifierListener;
	}

	public void setShapeModifierListener(final IShapeModifierListener pShapeModifierListener) {
		this.mShapeModifierListener = pShapeModifierListener;
	}

	public void reset() {
		this.mFinished = false;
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

	public abstract IShapeModifier clone();
}
