package org.anddev.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine's ITimerCallback (see README, stubs/).
 */
public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
