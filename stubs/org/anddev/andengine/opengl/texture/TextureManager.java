package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for AndEngine's TextureManager (see README, stubs/): textures loaded here count as on
 * the hardware at the next frame.
 */
public class TextureManager {
	private final ArrayList<Texture> mTexturesToBeLoaded = new ArrayList<Texture>();
	private final ArrayList<Texture> mTexturesLoaded = new ArrayList<Texture>();

	public synchronized boolean loadTexture(final Texture pTexture) {
		if(this.mTexturesLoaded.contains(pTexture) || this.mTexturesToBeLoaded.contains(pTexture)) {
			return false;
		}
		this.mTexturesToBeLoaded.add(pTexture);
		return true;
	}

	public synchronized void loadTextures(final Texture... pTextures) {
		for(final Texture texture : pTextures) {
			this.loadTexture(texture);
		}
	}

	public synchronized boolean unloadTexture(final Texture pTexture) {
		pTexture.setLoadedToHardware(false);
		return this.mTexturesLoaded.remove(pTexture) | this.mTexturesToBeLoaded.remove(pTexture);
	}

	public synchronized void updateTextures(final GL10 pGL) {
		for(final Texture texture : this.mTexturesToBeLoaded) {
			texture.setLoadedToHardware(true);
			this.mTexturesLoaded.add(texture);
		}
		this.mTexturesToBeLoaded.clear();
	}
}
