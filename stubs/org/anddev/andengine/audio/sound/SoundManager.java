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

	public SoundManager() {
		this(MAX_SIMULTANEOUS_STREAMS_DEFAULT);
	}

	@SuppressWarnings("deprecation")
	public SoundManager(final int pMaxSimultaneousStreams) {
		this.mSoundPool = new SoundPool(pMaxSimultaneousStreams, AudioManager.STREAM_MUSIC, 0);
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

	/**
	 * Applies at once to the sounds that play.
	 */
	public void setMasterVolume(final float pMasterVolume) {
		final ArrayList<Sound> sounds;
		synchronized(this) {
			this.mMasterVolume = pMasterVolume;
			sounds = new ArrayList<Sound>(this.mSounds);
		}
		for(final Sound sound : sounds) {
			sound.onMasterVolumeChanged();
		}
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
