/*
 * Runnable that ends a drag by clearing the controller's dragged item and freeing the active
 * pointer.
 */
package com.dordezo.manicmechanics.drag;

final class ClearTouchStateTask implements Runnable {
	private TouchController owner;

	ClearTouchStateTask(TouchController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.draggedBody = null;
		owner.activePointerId = -1;
	}
}
