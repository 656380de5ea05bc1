/*
 * Restores a source and destination selection in the level's state tracker when a callback fires.
 * Every value is captured at construction and then replayed into levelManager.stateTracker, ending
 * with refreshLinks so the links reflect the restored selection.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;

import org.anddev.andengine.util.Callback;

final class LevelCallback implements Callback {

	/**
	 * Read at callback time, so customLevel is checked then and not when this object is built.
	 */
	private final Level level;
	private final ItemSprite source;
	private final boolean goalState;
	private final ItemSprite destination;
	/**
	 * Boxed Float, so null can be captured and passed to the tracker unchanged.
	 */
	private final Float destinationX;
	/**
	 * Boxed Float, like destinationX, and handed over as is.
	 */
	private final Float destinationY;

	/**
	 * The StateSnapshotCallback argument is accepted but not stored.
	 */
	LevelCallback(final StateSnapshotCallback stateSnapshotCallback, final Level level, final ItemSprite source, final boolean goalState,
			final ItemSprite destination, final Float destinationX, final Float destinationY) {
		this.level = level;
		this.source = source;
		this.goalState = goalState;
		this.destination = destination;
		this.destinationX = destinationX;
		this.destinationY = destinationY;
	}

	/**
	 * Only custom levels restore the selection; for other levels this does nothing. setSource runs
	 * first, then the destination, goal state, x and y are set before refreshLinks.
	 */
	@Override public final void onCallback(Object pCallbackValue) {
		if (this.level.customLevel) {
			this.level.levelManager.stateTracker.setSource(this.source, this.goalState);
			this.level.levelManager.stateTracker.setDestination(this.destination);
			this.level.levelManager.stateTracker.setGoalState(this.goalState);
			this.level.levelManager.stateTracker.setDestinationX(this.destinationX);
			this.level.levelManager.stateTracker.setDestinationY(this.destinationY);
			this.level.levelManager.stateTracker.refreshLinks();
		}
	}

}
