/*
 * Only the repeat flag is kept; AndEngine's options also hold the GL filter modes.
 */
package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions (see README, stubs/).
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(false);
	public static final TextureOptions REPEATING_BILINEAR = new TextureOptions(true);

	public final boolean mRepeating;

	public TextureOptions(final boolean pRepeating) {
		this.mRepeating = pRepeating;
	}
}
