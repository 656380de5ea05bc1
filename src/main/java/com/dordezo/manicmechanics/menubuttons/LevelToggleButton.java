package com.dordezo.manicmechanics.menubuttons;

import com.dordezo.manicmechanics.Level;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class LevelToggleButton extends ToggleButton {
	
	public LevelToggleButton(Level l, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(l, pX, pY, pWidth, pHeight, pTextureRegion);
		this.level = l;
	}
	
	private final Level level;
	
	@Override
	public final void press() {
		// Presses are ignored while the HUD dialog is showing.
		if (!level.dialog.isShowing()) {
			// The state comes from level.untitled, the editor's. Clearing pendingToggle afterwards
			// stops release from flipping it.
			this.setToggled(!level.untitled);
			super.press();
			this.pendingToggle = false;
		}
	}	
	
	@Override
	public final void forceRelease() {
		// Refreshes the frames through ToggleButton.release without playing the level or changing
		// scene.
		this.pendingToggle = false;
		super.release();
	}
	
	@Override
	public final void release() {
		// the level is not yet assigned while the super constructor runs
		if (this.level != null) {	
			if (!level.dialog.isShowing()) {
				// A saved level goes back to the editor. The editor asks to save (dialog 0).
				this.setToggled(!level.untitled);
				super.release();
				
				if (this.isToggled()) {
					level.levelManager.returnToEditMode();
				}
				else {
					level.setState(0);
				}
				
			}
			else super.release();
		}
	}
}
