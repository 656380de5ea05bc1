package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine's IShapeModifier (see README, stubs/): changes a shape over time, stepped
 * by the shape's updates. When it finishes it calls its listener once, and the shape drops it.
 */
public interface IShapeModifier {
	public void onUpdateShape(final float pSecondsElapsed, final IShape pShape);

	public boolean isFinished();

	public IShapeModifierListener getShapeModifierListener();

	/**
	 * Told once when a modifier finishes on a shape.
	 */
	public static interface IShapeModifierListener {
		public void onModifierFinished(final IShapeModifier pShapeModifier, final IShape pShape);
	}
}
