package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Stand-in for AndEngine's TextureRegion (see README, stubs/).
 */
public class TextureRegion extends BaseTextureRegion {
	public TextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		// Only the size is kept; AndEngine's region also keeps the texture and position.
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
	}
}
