package com.dordezo.manicmechanics.menus.dialogs;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;

import org.anddev.andengine.util.Callback;

/**
 * Puts back a captured selection and applies it.
 */
final class StateApplyCallback
        implements Callback
{
    private final Level level;
    private final ItemSprite firstItem;
    private final ItemSprite secondItem;
    private final boolean flag;
    private final Float firstValue;
    private final Float secondValue;

    StateApplyCallback(LevelClickListener paramLevelClickListener, Level paramLevel, ItemSprite paramItemSprite1, ItemSprite paramItemSprite2, boolean paramBoolean, Float paramFloat1, Float paramFloat2)
    {
        this.level = paramLevel;
        this.firstItem = paramItemSprite1;
        this.secondItem = paramItemSprite2;
        this.flag = paramBoolean;
        this.firstValue = paramFloat1;
        this.secondValue = paramFloat2;
    }

    public final void onCallback(Object paramObject)
    {
        // Runs only in edit mode and only when each item is either null or locked. An unlocked
        // item leaves the selection as it is.
        if ((this.level.editMode) && ((this.firstItem == null) || (this.firstItem.locked)) && ((this.secondItem == null) || (this.secondItem.locked)))
        {
            // The flag goes both to setFirstItem and to setFirstItemFlag.
            this.level.levelManager.stateTracker.setSource(this.firstItem, this.flag);
            this.level.levelManager.stateTracker.setDestination(this.secondItem);
            this.level.levelManager.stateTracker.setGoalState(this.flag);
            this.level.levelManager.stateTracker.setDestinationX(this.firstValue);
            this.level.levelManager.stateTracker.setDestinationY(this.secondValue);
            this.level.levelManager.stateTracker.refreshLinks();
        }
    }
}
