package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

/**
 * Stand-in for AndEngine's Sound (see README, stubs/): a sound loaded into the manager's SoundPool.
 * play() starts a stream of it with the sound's volume (times the master volume), rate (0.5 to 2)
 * and loop count; volume and rate set while it plays change that stream; stop() stops it. After
 * release() it does nothing.
 */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private int mStreamID = 0;
	private float mLeftVolume = 1.0f;
	private float mRightVolume = 1.0f;
	private float mRate = 1.0f;
	private int mLoopCount = 0;
	private boolean mReleased;

	public Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	private SoundPool getSoundPool() {
		return this.mSoundManager.getSoundPool();
	}

	private boolean isPlayable() {
		return !this.mReleased && !this.mSoundManager.isReleased();
	}

	public synchronized void play() {
		if(this.isPlayable()) {
			final float masterVolume = this.mSoundManager.getMasterVolume();
			this.mStreamID = this.getSoundPool().play(this.mSoundID, this.mLeftVolume * masterVolume, this.mRightVolume * masterVolume, 1, this.mLoopCount, this.mRate);
		}
	}

	public synchronized void stop() {
		if(this.mStreamID != 0 && !this.mSoundManager.isReleased()) {
			this.getSoundPool().stop(this.mStreamID);
		}
		this.mStreamID = 0;
	}

	public void setVolume(final float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	public synchronized void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
		this.onMasterVolumeChanged();
	}

	synchronized void onMasterVolumeChanged() {
		if(this.mStreamID != 0 && this.isPlayable()) {
			final float masterVolume = this.mSoundManager.getMasterVolume();
			this.getSoundPool().setVolume(this.mStreamID, this.mLeftVolume * masterVolume, this.mRightVolume * masterVolume);
		}
	}

	public synchronized void setRate(final float pRate) {
		this.mRate = Math.max(0.5f, Math.min(2.0f, pRate));
		if(this.mStreamID != 0 && this.isPlayable()) {
			this.getSoundPool().setRate(this.mStreamID, this.mRate);
		}
	}

	public void release() {
		synchronized(this) {
			if(this.mReleased) {
				return;
			}
			this.stop();
			this.mReleased = true;
			if(!this.mSoundManager.isReleased()) {
				this.getSoundPool().unload(this.mSoundID);
			}
		}
		this.mSoundManager.remove(this);
	}
}
