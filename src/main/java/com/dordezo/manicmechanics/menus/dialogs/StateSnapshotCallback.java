package com.dordezo.manicmechanics.menus.dialogs;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.utils.UndoHistory;

import org.anddev.andengine.util.Callback;

/**
 * Reads the selection before pushing an undo state, then queues a callback that carries the
 * captured values.
 */
final class StateSnapshotCallback
        implements Callback
{
    private final Level level;

    StateSnapshotCallback(ResetLevelOnConfirm paramResetLevelOnConfirm, Level paramLevel)
    {
        this.level = paramLevel;
    }

    public final void onCallback(Object paramObject)
    {
        ItemSprite item1 = this.level.levelManager.stateTracker.getSource();
        ItemSprite item2 = this.level.levelManager.stateTracker.getDestination();
        boolean bool = this.level.levelManager.stateTracker.isGoalState();
        Float localFloat1 = this.level.levelManager.stateTracker.getDestinationX();
        Float localFloat2 = this.level.levelManager.stateTracker.getDestinationY();
        UndoHistory.push(this.level);
        // If runnables are still waiting on the update thread, a pending entry is pushed as well.
        if (this.level.getEngine().hasPendingUpdates()) {
            UndoHistory.pushPending(this.level);
        }
        this.level.levelManager.loadSession(new LevelCallback(this, this.level, item1, bool, item2, localFloat1, localFloat2));
    }
}
