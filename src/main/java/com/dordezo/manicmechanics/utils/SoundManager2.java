package com.dordezo.manicmechanics.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Makes media players for the short button sounds in res/raw
 */
public final class SoundManager2 {
	private static final SoundManager2 INSTANCE = new SoundManager2();

	public static SoundManager2 getInstance() {
		return INSTANCE;
	}

	/**
	 * A new player for the raw resource, or null when it cannot be made
	 */
	public MediaPlayer createPlayer(Context context, int rawId) {
		return MediaPlayer.create(context, rawId);
	}
}
