/*
 * Clears the marker's busy flag when run, as a task posted for later.
 */
package com.dordezo.manicmechanics.level.items.rope;

final class ClearBusyTask implements Runnable {
	private ItemMarker marker;

	ClearBusyTask(ItemMarker marker) {
		this.marker = marker;
	}

	@Override
	public final void run() {
		marker.busy = false;
	}
}
