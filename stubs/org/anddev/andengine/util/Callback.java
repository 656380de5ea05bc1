package org.anddev.andengine.util;

/**
 * Stand-in for AndEngine's Callback (see README, stubs/): a value handed on when work is done.
 */
public interface Callback<T> {
	public void onCallback(final T pCallbackValue);
}
