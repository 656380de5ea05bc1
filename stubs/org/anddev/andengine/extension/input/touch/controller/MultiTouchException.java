package org.anddev.andengine.extension.input.touch.controller;

/**
 * Stand-in for AndEngine's MultiTouchException (see README, stubs/): multitouch is not there.
 */
public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;

	public MultiTouchException() {
		super("MultiTouch is not supported by this Android version.");
	}
}
