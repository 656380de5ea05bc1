package org.anddev.andengine.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's SoundManager (see README, stubs/): an Android SoundPool that holds the
 * loaded sounds, with a master volume that scales every sound's volume.
 */
public class SoundManager {
	public static final int MAX_SIMULTANEOUS_STREAMS_DEFAULT = 5;

	private final SoundPool mSoundPool;
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();
	private float mMasterVolume = 1.0f;
	private boolean mReleased;

	@SuppressWarnings("deprecation")
	public SoundManager() {
		this.mSoundPool = new SoundPool(MAX_SIMULTANEOUS_STREAMS_DEFAULT, AudioManager.STREAM_MUSIC, 0);
	}

	public SoundPool getSoundPool() {
		return this.mSoundPool;
	}

	public synchronized void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

	public synchronized boolean remove(final Sound pSound) {
		return this.mSounds.remove(pSound);
	}

	public synchronized float getMasterVolume() {
		return this.mMasterVolume;
	}

	public synchronized boolean isReleased() {
		return this.mReleased;
	}

	/**
	 * Stops and releases every sound, and the pool.
	 */
	public void releaseAll() {
		final ArrayList<Sound> sounds;
		synchronized(this) {
			if(this.mReleased) {
				return;
			}
			this.mReleased = true;
			sounds = new ArrayList<Sound>(this.mSounds);
			this.mSounds.clear();
		}
		for(final Sound sound : sounds) {
			sound.stop();
		}
		this.mSoundPool.release();
	}
}
