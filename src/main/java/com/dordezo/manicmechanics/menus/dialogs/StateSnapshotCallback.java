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
        ItemSprite item1 = this.level.gameScene.selection.getFirstItem();
        ItemSprite item2 = this.level.gameScene.selection.getSecondItem();
        boolean bool = this.level.gameScene.selection.getFirstItemFlag();
        Float localFloat1 = this.level.gameScene.selection.getFirstValue();
        Float localFloat2 = this.level.gameScene.selection.getSecondValue();
        UndoHistory.push(this.level);
        // If runnables are still waiting on the update thread, a pending entry is pushed as well.
        if (!this.level.getEngine().mUpdateThreadRunnableHandler.getRunnables().isEmpty()) {
            UndoHistory.pushPending(this.level);
        }
        this.level.gameScene.queueCallback(new LevelCallback(this, this.level, item1, bool, item2, localFloat1, localFloat2));
    }
}
