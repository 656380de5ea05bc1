package org.anddev.andengine.entity.shape.modifier.ease;

/**
 * Stand-in for AndEngine's EaseLinear (see README, stubs/): the share done is t, the share of the
 * duration that has passed.
 */
public class EaseLinear implements IEaseFunction {
	private static EaseLinear INSTANCE;

	private EaseLinear() {
	}

	public static synchronized EaseLinear getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseLinear();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		if(pDuration <= 0 || pSecondsElapsed >= pDuration) {
			return 1;
		}
		return Math.max(0, pSecondsElapsed / pDuration);
	}
}
