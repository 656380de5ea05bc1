package org.anddev.andengine.util;

import android.graphics.Color;

/**
 * Stand-in for AndEngine's ColorUtils (see README, stubs/): colours from channels of 0 to 1.
 */
public final class ColorUtils {
	/**
	 * An opaque Android colour.
	 */
	public static int RGBToColor(final float pRed, final float pGreen, final float pBlue) {
		return Color.rgb(toByte(pRed), toByte(pGreen), toByte(pBlue));
	}

	private static int toByte(final float pChannel) {
		return Math.round(Math.max(0, Math.min(1, pChannel)) * 255);
	}
}
