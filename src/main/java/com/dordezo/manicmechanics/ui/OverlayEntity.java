package com.dordezo.manicmechanics.ui;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Sprite laid over the HUD list that takes the touches starting on it, so they reach neither the
 * list nor the scene
 */
public final class OverlayEntity extends Sprite {
	public OverlayEntity(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}
}
