package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for AndEngine's FixedStepPhysicsWorld (see README, stubs/): a physics world that always
 * steps by 1/stepsPerSecond. The elapsed time of the updates is gathered and spent in whole steps;
 * at most a given number of steps run in one update, and time beyond that is dropped, so a stalled
 * update thread slows the simulation down instead of running it in a burst.
 */
public class FixedStepPhysicsWorld extends PhysicsWorld {
	/** The cap on steps per update when the constructor names none: a fifth of a second's worth. */
	private static final float DEFAULT_MAXIMUM_STEP_SECONDS = 0.2f;

	private final float mStepLength;
	private final int mMaximumStepsPerUpdate;
	private float mSecondsElapsedAccumulator = 0;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		this(pStepsPerSecond, Math.max(1, Math.round(pStepsPerSecond * DEFAULT_MAXIMUM_STEP_SECONDS)), pGravity, pAllowSleep);
	}

	private FixedStepPhysicsWorld(final int pStepsPerSecond, final int pMaximumStepsPerUpdate, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		if(pStepsPerSecond <= 0 || pMaximumStepsPerUpdate <= 0) {
			throw new IllegalArgumentException("Steps per second and steps per update must be positive.");
		}
		this.mStepLength = 1.0f / pStepsPerSecond;
		this.mMaximumStepsPerUpdate = pMaximumStepsPerUpdate;
	}

	@Override
	protected void onStep(final float pSecondsElapsed) {
		if(pSecondsElapsed > 0) {
			this.mSecondsElapsedAccumulator += pSecondsElapsed;
		}
		// A step is due once (nearly) a whole step length gathered, so float rounding of updates
		// of exactly one step length never skips one.
		final float due = this.mStepLength * 0.999f;
		int steps = 0;
		while(this.mSecondsElapsedAccumulator >= due && steps < this.mMaximumStepsPerUpdate) {
			this.mWorld.step(this.mStepLength, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
			this.mSecondsElapsedAccumulator -= this.mStepLength;
			steps++;
		}
		if(this.mSecondsElapsedAccumulator >= due) {
			this.mSecondsElapsedAccumulator = 0;
		} else if(this.mSecondsElapsedAccumulator < 0) {
			this.mSecondsElapsedAccumulator = 0;
		}
	}
}
