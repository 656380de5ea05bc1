package com.dordezo.manicmechanics.menus.dialogs;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;

import org.anddev.andengine.util.Callback;

final class LevelCallback implements Callback {

	private final Level level;
	private final ItemSprite firstState;
	private final boolean forceFlag;
	private final ItemSprite secondState;
	private final Float startValue;
	private final Float endValue;

	/**
	 * Keeps only the level and the selection values. The snapshot callback argument is not stored.
	 */
	LevelCallback(final StateSnapshotCallback stateSnapshotCallback, final Level level, final ItemSprite firstState, final boolean forceFlag,
			final ItemSprite secondState, final Float startValue, final Float endValue) {
		this.level = level;
		this.firstState = firstState;
		this.forceFlag = forceFlag;
		this.secondState = secondState;
		this.startValue = startValue;
		this.endValue = endValue;
	}

	/**
	 * Only custom levels restore the selection; for other levels this does nothing. setSource runs
	 * first, then the destination, goal state, x and y are set before refreshLinks.
	 */
	@Override public final void onCallback(Object pCallbackValue) {
		if (this.level.customLevel) {
			this.level.levelManager.stateTracker.setSource(this.firstState, this.forceFlag);
			this.level.levelManager.stateTracker.setDestination(this.secondState);
			this.level.levelManager.stateTracker.setGoalState(this.forceFlag);
			this.level.levelManager.stateTracker.setDestinationX(this.startValue);
			this.level.levelManager.stateTracker.setDestinationY(this.endValue);
			this.level.levelManager.stateTracker.refreshLinks();
		}
	}

}
