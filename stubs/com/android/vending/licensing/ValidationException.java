package com.android.vending.licensing;

/**
 * Stand-in for the licensing library's ValidationException (see README, stubs/): a stored value
 * failed its check when read back.
 */
public class ValidationException extends Exception {
	private static final long serialVersionUID = 1L;
}
