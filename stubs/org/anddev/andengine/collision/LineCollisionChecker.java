package org.anddev.andengine.collision;

/**
 * Stand-in for AndEngine's LineCollisionChecker (see README, stubs/): whether two line segments
 * meet.
 */
public class LineCollisionChecker extends BaseCollisionChecker {
	/**
	 * Whether the segment (x1, y1)-(x2, y2) and the segment (x3, y3)-(x4, y4) cross or touch.
	 */
	public static boolean checkLineCollision(final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4) {
		return ((relativeCCW(pX1, pY1, pX2, pY2, pX3, pY3) * relativeCCW(pX1, pY1, pX2, pY2, pX4, pY4) <= 0)
				&& (relativeCCW(pX3, pY3, pX4, pY4, pX1, pY1) * relativeCCW(pX3, pY3, pX4, pY4, pX2, pY2) <= 0));
	}
}
