package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for AndEngine's FontManager (see README, stubs/): there is no GL, so the loaded fonts
 * are only kept, and a frame has no glyphs to upload.
 */
public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public synchronized void loadFont(final Font pFont) {
		if(!this.mFonts.contains(pFont)) {
			this.mFonts.add(pFont);
		}
	}

	public synchronized void updateFonts(final GL10 pGL) {
	}
}
