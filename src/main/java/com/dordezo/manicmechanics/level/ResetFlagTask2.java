package com.dordezo.manicmechanics.level;

/**
 * When run, this only switches off the board controls' active flag.
 */
final class ResetFlagTask2 implements Runnable {
	private ClearLevelCallback context;

	ResetFlagTask2(final ClearLevelCallback context) {
		this.context = context;
	}

	@Override
	public final void run() {
		this.context.manager.level.board.controls.active = false;
	}

}
