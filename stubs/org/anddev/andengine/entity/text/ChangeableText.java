package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

/**
 * Stand-in for AndEngine's ChangeableText (see README, stubs/): a text that can be changed later,
 * up to the number of characters given when it is made (a longer text is cut to that many).
 */
public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, cut(pText, pCharactersMaximum));
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public void setText(final String pText) {
		this.updateText(cut(pText, this.mCharactersMaximum));
	}

	private static String cut(final String pText, final int pCharactersMaximum) {
		return pText.length() > pCharactersMaximum ? pText.substring(0, Math.max(0, pCharactersMaximum)) : pText;
	}
}
