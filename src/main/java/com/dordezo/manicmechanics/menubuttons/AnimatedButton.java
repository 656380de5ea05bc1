/*
 * A sprite button that shows one tile frame while held and another when let go, and plays short
 * sounds when the saved SoundOn preference is set. onAreaTouched sends a down touch through onDown
 * to press, and an up touch from the same pointer to release. Subclasses override press, release
 * and playPressSound to add their own actions. soundPlaying links the two sounds: release plays
 * its sound only after a press sound was attempted.
 */
package com.dordezo.manicmechanics.menubuttons;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.utils.SoundManager2;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class AnimatedButton extends AnimatedSprite {
	public AnimatedButton(final BaseGameActivity act, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		this.activity = act;
	}
	
	public AnimatedButton(final BaseGameActivity act, final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.activity = act;
	}
	
	protected final BaseGameActivity activity;
	
	
	/**
	 * Pointer that started the current press; -1 means none. Each down touch overwrites it, so the
	 * last finger down owns the button.
	 */
	protected int pointerId = -1;	
	protected int offFrame = 0;
	protected int onFrame = 1;
	
	protected boolean soundPlaying = false;
	protected MediaPlayer pressSound = null;
	private MediaPlayer releaseSound = null;
	
	protected void playPressSound() {
		SharedPreferences settings = activity.getSharedPreferences("ManicMechanicsMainMenu", 0);
		// A missing preference reads as false, so sound stays off until it is saved as on.
		boolean soundOn = settings.getBoolean("SoundOn", false);
		
		if (soundOn) {
			try {
				this.pressSound = SoundManager2.getInstance().createPlayer(activity, R.raw.press_alt);
				this.pressSound.start();
			} catch (Exception ex) {}
			// Set even when creating or starting the player threw, so release still tries its
			// sound.
			this.soundPlaying = true;
		}
	}
	
	public void press() {
		
		this.stopAnimation(this.onFrame);
		
		playPressSound();
	}
	
	public void onDown(final TouchEvent pTouchEvent) {
		press();
	}
	
	public void release() {
		this.stopAnimation(this.offFrame);
		
		SharedPreferences settings = activity.getSharedPreferences("ManicMechanicsMainMenu", 0);
		boolean soundOn = settings.getBoolean("SoundOn", false);
		
		if (soundOn && this.soundPlaying) {
			try {
				this.releaseSound = SoundManager2.getInstance().createPlayer(activity, R.raw.release);
				this.releaseSound.start();
			} catch (Exception ex) {}
			this.soundPlaying = false;
		}
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
		if(isVisible()) {
			if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				this.pointerId = pTouchEvent.getPointerID();
				this.onDown(pTouchEvent);
				return true;
				
			} else if (pTouchEvent.getPointerID() == pointerId && pTouchEvent.getAction() == TouchEvent.ACTION_MOVE) { // MOVE is ignored
				
			} else if (pTouchEvent.getPointerID() == pointerId && pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				this.pointerId = -1;
				this.release();
				return true;
			}
			
		}
		// Invisible buttons, moves and touches from other pointers all end here unhandled.
		return false;
	}
}
