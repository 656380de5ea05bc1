package com.android.vending.licensing;

/**
 * Stand-in for the licensing library's Obfuscator (see README, stubs/): turns stored values into
 * unreadable strings and back.
 */
public interface Obfuscator {
	String obfuscate(String original);

	String unobfuscate(String obfuscated) throws ValidationException;
}
