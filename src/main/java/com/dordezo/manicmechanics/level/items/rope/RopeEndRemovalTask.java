package com.dordezo.manicmechanics.level.items.rope;

import org.anddev.andengine.entity.layer.ILayer;

/**
 * Removes the rope end's sprite from the given layer when run; the marker argument is not stored.
 */
final class RopeEndRemovalTask implements Runnable {
	private final ILayer layer;
	private final RopeEnd end;

	RopeEndRemovalTask(ItemMarker marker, ILayer layer, RopeEnd end) {
		this.layer = layer;
		this.end = end;
	}

	@Override
	public final void run() {
		layer.removeEntity(end.getSprite());
	}
}
