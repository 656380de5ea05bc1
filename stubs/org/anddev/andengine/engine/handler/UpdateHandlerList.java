package org.anddev.andengine.engine.handler;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's UpdateHandlerList (see README, stubs/): steps each registered handler.
 */
public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	private static final long serialVersionUID = 1L;

	public synchronized void onUpdate(final float pSecondsElapsed) {
		// A copy, so that a handler may register or unregister handlers while it runs
		for(final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this)) {
			handler.onUpdate(pSecondsElapsed);
		}
	}

	public synchronized boolean add(final IUpdateHandler pUpdateHandler) {
		return super.add(pUpdateHandler);
	}

	public synchronized boolean remove(final Object pUpdateHandler) {
		return super.remove(pUpdateHandler);
	}
}
