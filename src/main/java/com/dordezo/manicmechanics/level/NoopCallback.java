package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

/**
 * Does nothing when called. The context passed to the constructor is discarded.
 */
final class NoopCallback implements Callback {

	NoopCallback(final SaveCheckCallable context) {
	}

	@Override
	public final void onCallback(Object object) {
	}

}
