/*
 * A button with a two-state flag: press marks a flip as pending, and the next release applies it.
 * Release then picks frames 0 and 1, or 2 and 3 when toggled. Subclasses hook setToggled to react
 * to the state.
 */
package com.dordezo.manicmechanics.menubuttons;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ToggleButton extends AnimatedButton {

	public ToggleButton(BaseGameActivity act, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(act, pX, pY, pWidth, pHeight, pTextureRegion);
		// Sets the starting frames; it runs subclass overrides of release before their own fields
		// are assigned.
		release();
	}
	
	public ToggleButton(BaseGameActivity act, final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
		super(act, pX, pY, pTextureRegion);
		release();
	}
	
	private boolean toggled = false;
	public final boolean isToggled() {
		return this.toggled;
	}
	public void setToggled(boolean toggle) {
		this.toggled = toggle;
	}
	public boolean pendingToggle = false;
	
	@Override
	public void press() {
		super.press();
		this.pendingToggle = true;
	}
	
	@Override
	public void release() {
		if (pendingToggle) {
			setToggled(!toggled);
			pendingToggle = false;
		}
		// toggled buttons use the second pair of frames
		if (this.toggled) {
			this.offFrame = 2;
			this.onFrame = 3;
		}		
		else {
			this.offFrame = 0;
			this.onFrame = 1;
		}
		super.release();
	}
	
	public void forceRelease() {
		// Skips both the flip and the frame choice.
		super.release();
	}
}
