package org.anddev.andengine.extension.input.touch.controller;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;

/**
 * Stand-in for AndEngine's MultiTouchController (see README, stubs/): set on the engine, it
 * follows every pointer, each as its own touch events by pointer id (see
 * TouchEvent.fromMotionEvent), instead of the first pointer alone.
 */
public class MultiTouchController implements ITouchController {
	public ArrayList<TouchEvent> getTouchEvents(final MotionEvent pMotionEvent) {
		return TouchEvent.fromMotionEvent(pMotionEvent);
	}
}
