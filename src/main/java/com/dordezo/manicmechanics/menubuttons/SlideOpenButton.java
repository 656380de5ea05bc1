package com.dordezo.manicmechanics.menubuttons;

import com.dordezo.manicmechanics.scroll.ScrollingScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class SlideOpenButton extends AnimatedButton {

	public SlideOpenButton(final ScrollingScene g, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(g.activity, pX, pY, pWidth, pHeight, pTextureRegion);
		this.toggle = g;
	}
	
	private ScrollingScene toggle;
	
	@Override
	public final void press() {
		super.press();
		
		// Gives the scene this press's pointer. It is reset to -1 on release.
		toggle.buttonPointerId = this.pointerId;
		
		// The anchor values are the exact negation of those in SlideCloseButton, and touch is set
		// past the content instead of to 0.
		toggle.touchX = toggle.contentLength + toggle.width;
		toggle.touchY = toggle.contentLength + toggle.height;
		toggle.anchorX = toggle.leadingGap - toggle.contentLength - toggle.width*2;
		toggle.anchorY = toggle.leadingGap - toggle.contentLength - toggle.height*2;
	}
	
	@Override
	public final void release() {
		super.release();
		
		// The anchor is saved before the pointer id is cleared.
		toggle.saveAnchor();
		toggle.buttonPointerId = -1;
	}
}
