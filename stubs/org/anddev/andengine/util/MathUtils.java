package org.anddev.andengine.util;

/**
 * Stand-in for AndEngine's MathUtils (see README, stubs/): angle units.
 */
public final class MathUtils {
	public static final float PI = (float)Math.PI;

	public static float degToRad(final float pDegree) {
		return pDegree * PI / 180f;
	}
}
