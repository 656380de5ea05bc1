/*
 * Callback that writes a saved link state back into the level's state tracker. It holds the
 * source, destination, goal flag and destination coordinates given at construction. On callback it
 * applies them only in edit mode, and only if each sprite is either null or locked. refreshLinks
 * runs after every setter so that it sees the whole restored state. The result argument is not
 * used.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;

import org.anddev.andengine.util.Callback;

final class StateApplyCallback
        implements Callback
{
    private final Level level;
    private final ItemSprite source;
    private final ItemSprite destination;
    private final boolean goalState;
    private final Float destinationX;
    private final Float destinationY;

    /**
     * The listener argument is accepted but not stored.
     */
    StateApplyCallback(LevelClickListener listener, Level level, ItemSprite source, ItemSprite destination, boolean goalState, Float destinationX, Float destinationY)
    {
        this.level = level;
        this.source = source;
        this.destination = destination;
        this.goalState = goalState;
        this.destinationX = destinationX;
        this.destinationY = destinationY;
    }

    public final void onCallback(Object result)
    {
        // For example, in edit mode with a locked source and a null destination, the state is
        // applied. An unlocked destination, or edit mode off, skips every setter and refreshLinks.
        if ((this.level.editMode) && ((this.source == null) || (this.source.locked)) && ((this.destination == null) || (this.destination.locked)))
        {
            // The goal state goes both to setSource and to setGoalState.
            this.level.levelManager.stateTracker.setSource(this.source, this.goalState);
            this.level.levelManager.stateTracker.setDestination(this.destination);
            this.level.levelManager.stateTracker.setGoalState(this.goalState);
            this.level.levelManager.stateTracker.setDestinationX(this.destinationX);
            this.level.levelManager.stateTracker.setDestinationY(this.destinationY);
            this.level.levelManager.stateTracker.refreshLinks();
        }
    }
}
