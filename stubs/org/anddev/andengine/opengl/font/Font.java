package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Stand-in for AndEngine's Font (see README, stubs/): a typeface at a size and colour, whose
 * glyphs would go on the texture (nothing is drawn). It measures text as Android's Paint does; the line height is
 * the font's ascent plus descent, rounded up (the size when the paint reports no metrics).
 */
public class Font {
	private final Paint mPaint;
	private final int mLineHeight;

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		final FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		final int lineHeight = (int)Math.ceil(Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent));
		this.mLineHeight = lineHeight > 0 ? lineHeight : (int)Math.ceil(pSize);
	}

	public int getLineHeight() {
		return this.mLineHeight;
	}

	/**
	 * The width of one line of text.
	 */
	public int getStringWidth(final String pText) {
		synchronized(this.mPaint) {
			return (int)Math.ceil(this.mPaint.measureText(pText));
		}
	}
}
