/*
 * An exit button for a level that does nothing visible while the level's dialog shows and, when
 * released otherwise, puts the level into state 9.
 */
package com.dordezo.manicmechanics.menubuttons;

import com.dordezo.manicmechanics.Level;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class LevelExitButton extends AnimatedButton {

	public LevelExitButton(Level l, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(l, pX, pY, pWidth, pHeight, pTextureRegion);
		this.level = l;
	}
	
	private final Level level;
	
	@Override
	public final void press() {
		if (!level.dialog.isShowing()) {
			super.press();
		}
	}	
	
	public final void forceRelease() {
		// Resets frame and sound without changing the level state.
		super.release();
	}
	
	@Override
	public final void release() {
		super.release();
		if (!level.dialog.isShowing()) {
			level.setState(9);
		}
	}
}
