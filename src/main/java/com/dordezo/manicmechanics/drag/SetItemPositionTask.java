/*
 * Runnable that centers an item on a touch event's coordinates, read only when it runs. Any change
 * made to the event before then shows in the result; a null item is skipped.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.level.ItemSprite;

import org.anddev.andengine.input.touch.TouchEvent;

final class SetItemPositionTask implements Runnable {
	private final ItemSprite body;
	private final TouchEvent touchEvent;
		
	SetItemPositionTask(TouchController owner, ItemSprite body, TouchEvent touchEvent) {
		this.body = body;
		this.touchEvent = touchEvent;
	}

	@Override
	public final void run() {
		if (body != null) {
			body.setCenter(touchEvent.getX(), touchEvent.getY());
		}
	}
}
