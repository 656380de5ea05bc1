/*
 * A round level button that opens a level dialog on release, chosen from the level's outcome.
 */
package com.dordezo.manicmechanics.menubuttons;

import com.dordezo.manicmechanics.Level;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class LevelMenuButton extends CircleButton {
	
	public LevelMenuButton(Level l, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(l, pX, pY, pWidth, pHeight, pTextureRegion);
		this.level = l;
	}

	private final Level level;
	
	/**
	 * Skips the dialog.
	 */
	public final void forceRelease() {
		super.release();
	}
	
	@Override
	public final void release() {
		super.release();
		// completed is checked first, so a level marked both completed and failed gets dialog 4.
		if (this.level.completed) this.level.showDialog(4);
    	else if (this.level.failed) this.level.showDialog(3);
    	else this.level.showDialog(12);
	}
}
