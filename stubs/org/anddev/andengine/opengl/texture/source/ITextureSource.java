package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

/**
 * Stand-in for AndEngine's ITextureSource (see README, stubs/): an image of a size.
 */
public interface ITextureSource {
	public int getWidth();

	public int getHeight();

	/**
	 * The image, of the source's size (what a texture would upload; this stand-in uploads
	 * nothing, so nothing calls it on the way).
	 */
	public Bitmap onLoadBitmap();
}
