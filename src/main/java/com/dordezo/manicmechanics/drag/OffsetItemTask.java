/*
 * Runnable that moves an item's center to the stored coordinates through setCenterLocked; it does
 * nothing when the item is null.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.level.ItemSprite;

final class OffsetItemTask implements Runnable {
	private final ItemSprite body;
	private final float x, y;

	OffsetItemTask(TouchController owner, ItemSprite itemSprite, float x, float y) {
		this.body = itemSprite;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		if (body != null) {
			body.setCenterLocked(x, y);
		}
	}
}
