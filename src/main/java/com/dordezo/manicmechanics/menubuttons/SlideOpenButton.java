/*
 * Counterpart of the close button: on press it gives the scrolling scene its pointer id, with
 * touch and anchor values derived from the content length and size. On release it saves the anchor
 * and clears the pointer id.
 */
package com.dordezo.manicmechanics.menubuttons;

import com.dordezo.manicmechanics.scroll.ScrollingScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class SlideOpenButton extends AnimatedButton {

	public SlideOpenButton(final ScrollingScene list, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(list.activity, pX, pY, pWidth, pHeight, pTextureRegion);
		this.list = list;
	}
	
	private ScrollingScene list;
	
	@Override
	public final void press() {
		super.press();
		
		list.buttonPointerId = this.pointerId;
		
		list.touchX = list.contentLength + list.width;
		list.touchY = list.contentLength + list.height;
		// Example: contentLength 500, width 100 and leadingGap 20 give touchX 600 and anchorX
		// -680.
		list.anchorX = list.leadingGap - list.contentLength - list.width*2;
		list.anchorY = list.leadingGap - list.contentLength - list.height*2;
	}
	
	@Override
	public final void release() {
		super.release();
		
		list.saveAnchor();
		list.buttonPointerId = -1;
	}
}
