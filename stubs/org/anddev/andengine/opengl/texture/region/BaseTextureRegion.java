package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Stand-in for AndEngine's BaseTextureRegion (see README, stubs/): a rectangle of a texture, of
 * which only the size matters here (nothing is drawn).
 */
public abstract class BaseTextureRegion {
	protected int mWidth;
	protected int mHeight;

	public BaseTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void setHeight(final int pHeight) {
		this.mHeight = pHeight;
	}
}
