package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

/**
 * Stand-in for AndEngine's Text (see README, stubs/): lines of text in a font, as a shape as wide
 * as its widest line and as high as its lines.
 */
public class Text extends Shape {
	protected final Font mFont;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.updateText(pText);
		this.mRotationCenterX = this.mWidth * 0.5f;
		this.mRotationCenterY = this.mHeight * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}

	protected void updateText(final String pText) {
		final String[] lines = pText.split("\n", -1);
		int width = 0;
		for(final String line : lines) {
			width = Math.max(width, this.mFont == null ? 0 : this.mFont.getStringWidth(line));
		}
		this.mWidth = width;
		this.mHeight = this.mFont == null ? 0 : lines.length * this.mFont.getLineHeight();
	}
}
