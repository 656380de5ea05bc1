package com.dordezo.manicmechanics.level.items.machines;

import org.anddev.andengine.entity.layer.ILayer;

import com.dordezo.manicmechanics.utils.UndoHistory;

/**
 * Like ConveyorBeltEntityTask, but the slot replaced on layer 3 is the belt's right wheel sprite.
 */
final class ConveyorBeltWheelTask implements Runnable {
	private ConveyorBelt belt;
	private final ConveyorWheelRegions wheel;

	ConveyorBeltWheelTask(ConveyorBelt belt, ConveyorWheelRegions wheel) {
		this.belt = belt;
		this.wheel = wheel;
	}

	@Override
	public final void run() {
		ILayer layer = belt.level.getEngine().getScene().getLayer(3);
		layer.setEntity(UndoHistory.indexOf(layer, belt.rightWheelSprite),
				wheel);
	}
}
