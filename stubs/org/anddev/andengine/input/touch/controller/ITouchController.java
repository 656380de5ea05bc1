package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's ITouchController (see README, stubs/): what the engine uses, when one
 * is set, to turn the view's MotionEvents into touch events (in surface pixels). Without one the
 * engine follows the first pointer only.
 */
public interface ITouchController {
	public ArrayList<TouchEvent> getTouchEvents(final MotionEvent pMotionEvent);
}
