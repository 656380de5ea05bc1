package org.anddev.andengine.opengl.font;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for AndEngine's FontManager (see README, stubs/): there are no GL fonts to upload.
 */
public class FontManager {
	public synchronized void updateFonts(final GL10 pGL) {
	}
}
