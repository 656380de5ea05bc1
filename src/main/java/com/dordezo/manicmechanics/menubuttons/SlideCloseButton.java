/*
 * A button that, on press, gives the scrolling scene its pointer id and fixed touch and anchor
 * values. On release it saves the anchor and sets the scene's pointer id back to -1.
 */
package com.dordezo.manicmechanics.menubuttons;

import com.dordezo.manicmechanics.scroll.ScrollingScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class SlideCloseButton extends AnimatedButton {

	public SlideCloseButton(final ScrollingScene list, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(list.activity, pX, pY, pWidth, pHeight, pTextureRegion);
		this.list = list;
	}
	
	private ScrollingScene list;
	
	@Override
	public final void press() {
		super.press();
		
		list.buttonPointerId = this.pointerId;
		
		list.touchX = 0;
		list.touchY = 0;
		// Example: contentLength 500, leadingGap 20 and width 100 give anchorX 680.
		list.anchorX = list.contentLength - list.leadingGap + list.width*2;
		list.anchorY = list.contentLength - list.leadingGap + list.height*2;
	}
	
	@Override
	public final void release() {
		super.release();
		
		list.saveAnchor();
		list.buttonPointerId = -1;
	}
}
