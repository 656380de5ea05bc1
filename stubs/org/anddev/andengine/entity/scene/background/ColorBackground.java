package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

/**
 * Stand-in for AndEngine's ColorBackground (see README, stubs/): the colour a scene is cleared to.
 * Nothing is drawn by this stand-in.
 */
public class ColorBackground {
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	public void onDraw(final GL10 pGL, final Camera pCamera) {
	}
}
