package com.dordezo.manicmechanics.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the level name and description fields with apostrophes: the save listeners store ' as `,
 * so a ` in the text is displayed as '
 */
public final class TitleTransformationMethod extends ReplacementTransformationMethod {
	private static final char[] ORIGINAL = new char[] { '`' };
	private static final char[] REPLACEMENT = new char[] { '\'' };

	@Override
	protected char[] getOriginal() {
		return ORIGINAL;
	}

	@Override
	protected char[] getReplacement() {
		return REPLACEMENT;
	}
}
