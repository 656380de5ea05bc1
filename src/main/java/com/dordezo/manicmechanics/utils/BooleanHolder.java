package com.dordezo.manicmechanics.utils;

/**
 * A boolean that a task sets and its caller reads afterwards
 */
public final class BooleanHolder {
	public boolean value;

	public BooleanHolder(boolean value) {
		this.value = value;
	}
}
