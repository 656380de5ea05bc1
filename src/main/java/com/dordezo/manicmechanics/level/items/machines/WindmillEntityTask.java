package com.dordezo.manicmechanics.level.items.machines;

import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.utils.UndoHistory;

/**
 * When run, puts the item into the slot the windmill's axis sprite holds in its layer, keeping the
 * draw order.
 */
final class WindmillEntityTask implements Runnable {
	private WindmillRegions windmill;
	private final ItemSprite item;

	WindmillEntityTask(WindmillRegions windmill, ItemSprite item) {
		this.windmill = windmill;
		this.item = item;
	}

	@Override
	public final void run() {
		windmill.layer.setEntity(UndoHistory.indexOf(windmill.layer,
				windmill.axisSprite), item);
	}
}
