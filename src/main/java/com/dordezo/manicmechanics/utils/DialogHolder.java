package com.dordezo.manicmechanics.utils;

/**
 * Holds a dialog for the listeners that are built before the dialog exists
 */
public final class DialogHolder {
	public Object value;
}
