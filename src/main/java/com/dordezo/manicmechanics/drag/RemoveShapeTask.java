/*
 * Runnable that detaches the given modifier-watcher entity from the bottom layer of the scene held
 * by the listener's controller.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.camera.ModifierFinishWatcher;

final class RemoveShapeTask implements Runnable {
	private final ModifierFinishWatcher shape;
	
	private ModifierFinishListener owner;

	RemoveShapeTask(ModifierFinishListener owner, ModifierFinishWatcher shape) {
		this.owner = owner;
		this.shape = shape;
	}

	@Override
	public final void run() {
		owner.controller.scene.getBottomLayer().removeEntity(shape);
	}
}
