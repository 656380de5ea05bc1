package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for AndEngine's FontManager (see README, stubs/): keeps the loaded fonts.
 */
public class FontManager {
	private final ArrayList<Object> mFonts = new ArrayList<Object>();

	public synchronized void loadFont(final Object pFont) {
		this.mFonts.add(pFont);
	}

	public synchronized void loadFonts(final Font... pFonts) {
		for(final Font font : pFonts) {
			this.loadFont(font);
		}
	}

	public synchronized void updateFonts(final GL10 pGL) {
	}
}
