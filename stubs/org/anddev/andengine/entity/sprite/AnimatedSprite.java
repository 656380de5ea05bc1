package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's AnimatedSprite (see README, stubs/): a tiled sprite that can step
 * through its tiles, each shown for a number of milliseconds, once or in a loop, as the updates
 * pass. stopAnimation ends that, and with a tile index shows that tile.
 */
public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrameCount;
	private int mCurrentFrame;
	private boolean mLoop;
	private long mAnimationProgress;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	/**
	 * Through all tiles in a loop, each shown for the given milliseconds.
	 */
	public AnimatedSprite animate(final long pFrameDurationEach) {
		return this.animate(pFrameDurationEach, true);
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop) {
		final long[] frameDurations = new long[this.getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		return this.animate(frameDurations, 0, pLoop);
	}

	/**
	 * Through the tiles from the first index on, one for each duration (milliseconds).
	 */
	public AnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final boolean pLoop) {
		if(pFrameDurations.length == 0 || pFirstTileIndex < 0 || pFirstTileIndex + pFrameDurations.length > this.getTileCount()) {
			throw new IllegalArgumentException("The frames must be tiles of the sprite.");
		}
		synchronized(this) {
			this.mFrameDurations = pFrameDurations.clone();
			this.mFirstTileIndex = pFirstTileIndex;
			this.mFrameCount = pFrameDurations.length;
			this.mCurrentFrame = 0;
			this.mLoop = pLoop;
			this.mAnimationProgress = 0;
			this.mAnimationRunning = true;
		}
		this.setCurrentTileIndex(pFirstTileIndex);
		return this;
	}

	public synchronized void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.stopAnimation();
		this.setCurrentTileIndex(pTileIndex);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		int tileIndex = -1;
		synchronized(this) {
			if(this.mAnimationRunning) {
				this.mAnimationProgress += (long)(pSecondsElapsed * 1000);
				while(this.mAnimationRunning && this.mAnimationProgress >= this.mFrameDurations[this.mCurrentFrame]) {
					this.mAnimationProgress -= this.mFrameDurations[this.mCurrentFrame];
					if(this.mCurrentFrame + 1 < this.mFrameCount) {
						this.mCurrentFrame++;
					} else if(this.mLoop) {
						this.mCurrentFrame = 0;
					} else {
						this.mAnimationRunning = false;
					}
					if(this.mFrameDurations[this.mCurrentFrame] <= 0) {
						break;
					}
				}
				tileIndex = this.mFirstTileIndex + this.mCurrentFrame;
			}
		}
		if(tileIndex >= 0) {
			this.setCurrentTileIndex(tileIndex);
		}
	}
}
