/*
 * Captures the state tracker's source, destination, goal flag and destination coordinates before a
 * reload. It then pushes an undo entry, plus a pending one when the engine reports pending
 * updates. Finally it reloads the session with a LevelCallback that carries the captured values.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.utils.UndoHistory;

import org.anddev.andengine.util.Callback;

final class StateSnapshotCallback
        implements Callback
{
    private final Level level;

    /**
     * The listener argument is not kept; only the level is stored.
     */
    StateSnapshotCallback(ResetLevelOnConfirm listener, Level level)
    {
        this.level = level;
    }

    public final void onCallback(Object result)
    {
        // These values are read before loadSession, so the LevelCallback receives the state as it
        // was before the reload.
        ItemSprite source = this.level.levelManager.stateTracker.getSource();
        ItemSprite destination = this.level.levelManager.stateTracker.getDestination();
        boolean goalState = this.level.levelManager.stateTracker.isGoalState();
        Float destinationX = this.level.levelManager.stateTracker.getDestinationX();
        Float destinationY = this.level.levelManager.stateTracker.getDestinationY();
        UndoHistory.push(this.level);
        if (this.level.getEngine().hasPendingUpdates()) {
            UndoHistory.pushPending(this.level);
        }
        this.level.levelManager.loadSession(new LevelCallback(this, this.level, source, goalState, destination, destinationX, destinationY));
    }
}
