package org.anddev.andengine.entity.shape.modifier.ease;

/**
 * Stand-in for AndEngine's EaseQuintOut (see README, stubs/): quintic, fast and then slowing:
 * 1 - (1 - t)^5, where t is the share of the duration that has passed.
 */
public class EaseQuintOut implements IEaseFunction {
	private static EaseQuintOut INSTANCE;

	private EaseQuintOut() {
	}

	public static synchronized EaseQuintOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseQuintOut();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if(pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		final float t = Math.max(0, pSecondsElapsed / pDuration);
		final float u = 1 - t;
		return 1 - u * u * u * u * u;
	}
}
