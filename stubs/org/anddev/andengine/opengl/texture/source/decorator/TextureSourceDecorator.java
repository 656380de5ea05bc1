package org.anddev.andengine.opengl.texture.source.decorator;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

/**
 * Stand-in for AndEngine's TextureSourceDecorator (see README, stubs/): a texture source that
 * paints over another one, keeping its size. Nothing is uploaded or drawn, so nothing paints.
 */
public abstract class TextureSourceDecorator implements ITextureSource {
	protected final ITextureSource mTextureSource;

	public TextureSourceDecorator(final ITextureSource pTextureSource) {
		this.mTextureSource = pTextureSource;
	}

	public int getWidth() {
		return this.mTextureSource.getWidth();
	}

	public int getHeight() {
		return this.mTextureSource.getHeight();
	}
}
