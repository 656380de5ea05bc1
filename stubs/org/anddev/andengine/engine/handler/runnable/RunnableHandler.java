package org.anddev.andengine.engine.handler.runnable;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine's RunnableHandler (see README, stubs/): runs the posted runnables once,
 * on the next step of the update thread.
 */
public class RunnableHandler implements IUpdateHandler {
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

	public synchronized void postRunnable(final Runnable pRunnable) {
		this.mRunnables.add(pRunnable);
	}

	/**
	 * The runnables still waiting for the next step
	 */
	public synchronized ArrayList<Runnable> getRunnables() {
		return this.mRunnables;
	}

	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized(this) {
			runnables = new ArrayList<Runnable>(this.mRunnables);
			this.mRunnables.clear();
		}
		for(final Runnable runnable : runnables) {
			runnable.run();
		}
	}
}
