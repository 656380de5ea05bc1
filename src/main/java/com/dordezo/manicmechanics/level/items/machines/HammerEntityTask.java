/*
 * Swaps the hammer's axis sprite in its layer for the given item at the same index, so the item
 * keeps the axis sprite's draw order.
 */
package com.dordezo.manicmechanics.level.items.machines;

import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.utils.UndoHistory;

final class HammerEntityTask implements Runnable {
	private HammerRegions hammer;
	private final ItemSprite item;

	HammerEntityTask(HammerRegions hammer, ItemSprite item) {
		this.hammer = hammer;
		this.item = item;
	}

	@Override
	public final void run() {
		hammer.layer.setEntity(UndoHistory.indexOf(
				hammer.layer, hammer.axisSprite), item);
	}
}
