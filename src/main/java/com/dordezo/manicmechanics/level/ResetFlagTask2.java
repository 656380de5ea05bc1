package com.dordezo.manicmechanics.level;

/**
 * When run, this only unlocks the goal link renderer that NeutralSaveListener locked for the save.
 */
final class ResetFlagTask2 implements Runnable {
	private ClearLevelCallback context;

	ResetFlagTask2(final ClearLevelCallback context) {
		this.context = context;
	}

	@Override
	public final void run() {
		this.context.owner.manager.stateTracker.linkRenderer.locked = false;
	}

}
