/*
 * Narrows a button's hit area to a circle inscribed in the square whose side is the scaled height,
 * placed at the sprite's top-left corner.
 */
package com.dordezo.manicmechanics.menubuttons;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CircleButton extends AnimatedButton {

	public CircleButton(BaseGameActivity act, final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
		super(act, pX, pY, pWidth, pHeight, pTextureRegion);		
	}
	
	@Override
	public boolean contains(final float pX, final float pY) {
		float r = getHeightScaled() / 2.0f;
		float my = mY+r; float mx = mX+r;
		
		double dst = Math.sqrt(Math.pow(pX-mx, 2) + Math.pow(pY-my, 2));
		// A point exactly r away counts as outside.
		if (dst < r)
			return true;
		else return false;
	}
}
