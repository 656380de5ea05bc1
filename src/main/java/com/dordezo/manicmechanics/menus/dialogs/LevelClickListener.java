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
  		  // The selection is read now, on the click, and handed to the callback as plain values.
  		  // Later changes to the selection do not alter what is applied.
  		  ItemSprite firstShape = level.simulation.selection.getFirst();
  		  ItemSprite secondShape = level.simulation.selection.getSecond();
  		  boolean flagged = level.simulation.selection.isFlagged();
  		  Float valueA = level.simulation.selection.getValueA();
  		  Float valueB = level.simulation.selection.getValueB();
  		  
  		  // The state change runs through the simulation's post, not directly in the dialog
  		  // callback.
  		  level.simulation.post(new StateApplyCallback(this, level,
  				  firstShape, secondShape, flagged, valueA, valueB));
  		  
  	  }
	}
