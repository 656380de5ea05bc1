package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for AndEngine's TextureManager (see README, stubs/): there is no GL, so the loaded
 * textures are only kept, and a frame has nothing to upload.
 */
public class TextureManager {
	private final ArrayList<Texture> mTextures = new ArrayList<Texture>();

	public synchronized void loadTexture(final Texture pTexture) {
		if(!this.mTextures.contains(pTexture)) {
			this.mTextures.add(pTexture);
		}
	}

	public synchronized void updateTextures(final GL10 pGL) {
	}
}
