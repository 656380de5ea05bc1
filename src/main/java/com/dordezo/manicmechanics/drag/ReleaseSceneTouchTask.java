/*
 * Runnable that clears the controller's dragged item and sets activePointerId back to -1.
 */
package com.dordezo.manicmechanics.drag;

final class ReleaseSceneTouchTask implements Runnable {
	private TouchController owner;

	ReleaseSceneTouchTask(TouchController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.draggedBody = null;
		owner.activePointerId = -1;
	}
}
