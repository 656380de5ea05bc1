package com.dordezo.manicmechanics.level.items.machines;

import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.utils.UndoHistory;

/**
 * When run, puts the item in the base sprite's layer slot.
 */
final class SwingEntityTask implements Runnable {
	private SwingRegions swing;
	private final ItemSprite item;

	SwingEntityTask(SwingRegions swing, ItemSprite item) {
		this.swing = swing;
		this.item = item;
	}

	@Override
	public final void run() {
		int index = UndoHistory.indexOf(swing.layer, swing.baseSprite);
		// A negative index means the base sprite is not in the layer, so the item is appended
		// instead.
		if (index < 0) {
			swing.layer.addEntity(item);
		} else {
			swing.layer.setEntity(index, item);
		}
	}
}
