/*
 * Wires a dialog button to reapply a tracked level state. On click it reads the current source,
 * destination, goal flag and destination coordinates from the level manager's state tracker, then
 * hands them to loadSavedLevel inside a StateApplyCallback.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.content.DialogInterface;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;

/**
   * Click listener for dialog buttons.
   */
  final class LevelClickListener implements DialogInterface.OnClickListener {
  	private final Level level;
  	
  	LevelClickListener(
  	    Level level) {
	  this.level = level;
  	}
  	
  	  @Override
  	  public final void onClick(DialogInterface dialog, int id) {
  		  // All five values are read before loadSavedLevel runs, so the callback gets the tracker
  		  // state as it was at the click, whatever the load changes afterwards.
  		  ItemSprite source = level.levelManager.stateTracker.getSource();
  		  ItemSprite destination = level.levelManager.stateTracker.getDestination();
  		  boolean goalState = level.levelManager.stateTracker.isGoalState();
  		  Float destinationX = level.levelManager.stateTracker.getDestinationX();
  		  Float destinationY = level.levelManager.stateTracker.getDestinationY();
  		  
  		  // The state change runs through the level manager's loadSavedLevel, not directly in the dialog
  		  // callback.
  		  level.levelManager.loadSavedLevel(new StateApplyCallback(this, level,
  				  source, destination, goalState, destinationX, destinationY));
  		  
  	  }
	}
