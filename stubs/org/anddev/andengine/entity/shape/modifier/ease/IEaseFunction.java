package org.anddev.andengine.entity.shape.modifier.ease;

/**
 * Stand-in for AndEngine's IEaseFunction (see README, stubs/): how far along a change is, as a
 * share of it, at a time in its duration.
 */
public interface IEaseFunction {
	/**
	 * @return 0 at the start, 1 at the end (and from then on); 1 when the duration is zero or less
	 */
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
