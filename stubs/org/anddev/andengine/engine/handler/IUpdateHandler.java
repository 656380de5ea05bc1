package org.anddev.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler (see README, stubs/): stepped by the update thread.
 */
public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);
}
