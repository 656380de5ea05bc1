/*
 * Runnable that hides the link renderer it was built with.
 */
package com.dordezo.manicmechanics.drag;

final class ResetTask implements Runnable {
	private LinkRenderer owner;
	
	ResetTask(LinkRenderer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.hide();
	}
}
