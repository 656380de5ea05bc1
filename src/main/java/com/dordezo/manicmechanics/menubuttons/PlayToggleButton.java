/*
 * A toggle button whose state drives a level run: setToggled hides HUD scroll layers 1 and 2 and
 * the optional menu button while toggled, and shows them otherwise. Release is acted on only while
 * no session task is running. It flips the state through ToggleButton, then hands a ToggleCallback
 * to the level manager's loadSession, so the callback starts or stops the run from the new state.
 */
package com.dordezo.manicmechanics.menubuttons;

import android.content.SharedPreferences;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.level.LevelManager;
import com.dordezo.manicmechanics.utils.SoundManager2;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class PlayToggleButton extends ToggleButton {

	public PlayToggleButton(Level l, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(l, pX, pY, pWidth, pHeight, pTextureRegion);
		this.level = l;
		this.scale = level.camera.getHeight() / 480f;
	}
	
	private Level level;
	private float scale;
	
	@Override
	public final void setToggled(boolean toggle) {
		super.setToggled(toggle);
		if (toggle) {
			this.level.hud.scrollScene.getLayer(1).setVisible(false);
			this.level.hud.scrollScene.getLayer(2).setVisible(false);
			if (this.level.hud.menu.optionalButton != null)
				this.level.hud.menu.optionalButton.setVisible(false);
		}
		else {
			this.level.hud.scrollScene.getLayer(1).setVisible(true);
			this.level.hud.scrollScene.getLayer(2).setVisible(true);
			if (this.level.hud.menu.optionalButton != null)
				this.level.hud.menu.optionalButton.setVisible(true);
		}
	}
	
	@Override
	protected final void playPressSound() {
		SharedPreferences settings = activity.getSharedPreferences("ManicMechanicsMainMenu", 0);
		boolean soundOn = settings.getBoolean("SoundOn", false);
		
		if (soundOn) {
			try {
				this.pressSound = SoundManager2.getInstance().createPlayer(activity, R.raw.press);
				this.pressSound.start();
			} catch (Exception ex) {}
			this.soundPlaying = true;
		}
	}
	
	// only the round play area of the sprite reacts to touches
	@Override
	public final boolean contains(final float pX, final float pY) {
		// Example: with scale 1 (camera 480 high) and a sprite at (0,0) scaled to 200 by 160, the
		// centre is (64, 109.92) and the radius 36.
		float my = mY+0.687f*this.getHeightScaled(); float mx = mX+0.32f*this.getWidthScaled();
		float r = 36*scale;
		
		double dst = Math.sqrt(Math.pow(pX-mx, 2) + Math.pow(pY-my, 2));
		if (dst < r)
			return true;
		else return false;
	}
	
	@Override
	public final void press() {
		super.press();
	}
	
	@Override
	public final void forceRelease() {
		this.pendingToggle = false;
		super.release();
	}
	
	@Override
	public final void release() {
		// Any missing link in this chain counts as not running. Otherwise the touch is dropped,
		// leaving the pressed frame and the pending toggle in place.
		if (this.level == null || this.level.levelManager == null || this.level.levelManager.session == null || 
			this.level.levelManager.session.task == null || !this.level.levelManager.session.task.running) {
			super.release();
			// level is null while the ToggleButton constructor calls release, so then only the
			// frames are set.
			if (this.level != null) {
				LevelManager levelManager = this.level.levelManager;
				// The callback reads the flipped state to choose between startRun and
				// stopRun.
				levelManager.loadSession(new ToggleCallback(this, levelManager));			
			}
		}
	}
}
