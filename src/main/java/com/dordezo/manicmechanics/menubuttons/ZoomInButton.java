/*
 * A round button that sets the camera to its maximum zoom while pressed and calls reapplyZoom on
 * release.
 */
package com.dordezo.manicmechanics.menubuttons;

import com.dordezo.manicmechanics.camera.GameCamera;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class ZoomInButton extends CircleButton {

	public ZoomInButton(BaseGameActivity act, GameCamera cam, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(act, pX, pY, pWidth, pHeight, pTextureRegion);
		this.zoomControl = cam;
	}
	
	private final GameCamera zoomControl;
	
	@Override
	public final void press() {
		super.press();
		// The factor comes from the camera itself, so the button holds no zoom value of its own.
		this.zoomControl.setZoomFactor(this.zoomControl.getMaxZoom());
	}
	
	@Override
	public final void release() {
		super.release();
		this.zoomControl.reapplyZoom();
	}
}
