package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

final class UiThreadCallback implements Callback {
	private final Callback callback;
	private SaveInfoCallback context;

	UiThreadCallback(final SaveInfoCallback context, final Callback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * The state tracker's links are redrawn before the engine restarts. The wrapped callback runs on the UI
	 * thread and is skipped when null.
	 */
	@Override
	public final void onCallback(Object object) {
		context.manager.stateTracker.refreshLinks();
		this.context.manager.level.getEngine().start();
		if (callback != null) {
			this.context.manager.level.runOnUiThread(new CallbackRunnable(this, callback));
		}
	}

}
