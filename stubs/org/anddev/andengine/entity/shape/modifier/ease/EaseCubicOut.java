package org.anddev.andengine.entity.shape.modifier.ease;

/**
 * Stand-in for AndEngine's EaseCubicOut (see README, stubs/): cubic, fast and then slowing:
 * 1 - (1 - t)^3, where t is the share of the duration that has passed.
 */
public class EaseCubicOut implements IEaseFunction {
	private static EaseCubicOut INSTANCE;

	private EaseCubicOut() {
	}

	public static synchronized EaseCubicOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseCubicOut();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if(pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final float t = Math.max(0, pSecondsElapsed / pDuration);
		final float u = 1 - t;
		return 1 - u * u * u;
	}
}
