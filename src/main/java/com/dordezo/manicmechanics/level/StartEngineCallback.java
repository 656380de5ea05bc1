/*
 * When called, restarts the level's engine and then passes the argument, cast to Void, on to the
 * wrapped callback, if one was given.
 */
package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

final class StartEngineCallback implements Callback {
	private final Callback callback;
	private AsyncStateLoadCallback context;

	StartEngineCallback(final AsyncStateLoadCallback context, final Callback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onCallback(Object object) {
		Void param = (Void) object;
		this.context.owner.level.getEngine().start();
		if (callback != null) {
			callback.onCallback(param);
		}
	}

}
