package com.dordezo.manicmechanics.level.items.machines;

import org.anddev.andengine.entity.layer.ILayer;

import com.dordezo.manicmechanics.utils.UndoHistory;

/**
 * When run, replaces the belt's left wheel sprite on layer 3 with the wheel item in the same slot,
 * keeping the draw order.
 */
final class ConveyorBeltEntityTask implements Runnable {
	private ConveyorBelt belt;
	private final ConveyorWheelRegions wheel;

	ConveyorBeltEntityTask(ConveyorBelt belt, ConveyorWheelRegions wheel) {
		this.belt = belt;
		this.wheel = wheel;
	}

	@Override
	public final void run() {
		ILayer layer = belt.level.getEngine().getScene().getLayer(3);
		layer.setEntity(UndoHistory.indexOf(layer, belt.leftWheelSprite),
				wheel);
	}
}
