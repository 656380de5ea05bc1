package org.anddev.andengine.collision;

/**
 * Stand-in for AndEngine's BaseCollisionChecker (see README, stubs/): on which side of a line
 * segment a point lies.
 */
public class BaseCollisionChecker {
	/**
	 * Looking from (x1, y1) towards (x2, y2): 1 when the point lies counter-clockwise of that
	 * direction on screen (y down; to the left), -1 when clockwise (to the right), 0 when it lies
	 * on the segment itself. A point on the segment's line but beyond (x1, y1) gives -1, beyond
	 * (x2, y2) gives 1.
	 */
	public static int relativeCCW(final float pX1, final float pY1, final float pX2, final float pY2, final float pPX, final float pPY) {
		final float dX = pX2 - pX1;
		final float dY = pY2 - pY1;
		float pX = pPX - pX1;
		float pY = pPY - pY1;
		float ccw = pX * dY - pY * dX;
		if(ccw == 0) {
			// On the line: where along it?
			ccw = pX * dX + pY * dY;
			if(ccw > 0) {
				pX -= dX;
				pY -= dY;
				ccw = pX * dX + pY * dY;
				if(ccw < 0) {
					ccw = 0;
				}
			}
		}
		return (ccw < 0) ? -1 : ((ccw > 0) ? 1 : 0);
	}
}
