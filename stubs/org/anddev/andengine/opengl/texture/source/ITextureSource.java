package org.anddev.andengine.opengl.texture.source;

/**
 * Stand-in for AndEngine's ITextureSource (see README, stubs/): an image of a size.
 */
public interface ITextureSource {
	public int getWidth();

	public int getHeight();
}
