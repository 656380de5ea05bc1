package org.anddev.andengine.entity.shape.modifier.ease;

/**
 * Stand-in for AndEngine's EaseCubicInOut (see README, stubs/): cubic, slow at both ends: 4t^3 in
 * the first half, 1 - (2 - 2t)^3 / 2 in the second, where t is the share of the duration that has
 * passed.
 */
public class EaseCubicInOut implements IEaseFunction {
	private static EaseCubicInOut INSTANCE;

	private EaseCubicInOut() {
	}

	public static synchronized EaseCubicInOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseCubicInOut();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if(pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final float t = Math.max(0, pSecondsElapsed / pDuration);
		if(t < 0.5f) {
			return 4 * t * t * t;
		}
		final float u = 2 - 2 * t;
		return 1 - u * u * u / 2;
	}
}
