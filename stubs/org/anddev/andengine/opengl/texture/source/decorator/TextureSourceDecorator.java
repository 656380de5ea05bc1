package org.anddev.andengine.opengl.texture.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

/**
 * Stand-in for AndEngine's TextureSourceDecorator (see README, stubs/): a texture source that
 * paints over another one. It keeps the decorated source's size; its image is a copy of the
 * decorated source's image with onDecorateBitmap painted over it.
 */
public abstract class TextureSourceDecorator implements ITextureSource {
	protected final ITextureSource mTextureSource;

	public TextureSourceDecorator(final ITextureSource pTextureSource) {
		this.mTextureSource = pTextureSource;
	}

	public int getWidth() {
		return this.mTextureSource.getWidth();
	}

	public int getHeight() {
		return this.mTextureSource.getHeight();
	}

	public Bitmap onLoadBitmap() {
		final Bitmap source = this.mTextureSource.onLoadBitmap();
		final Bitmap bitmap;
		if(source == null) {
			bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Config.ARGB_8888);
		} else {
			bitmap = source.copy(Config.ARGB_8888, true);
		}
		this.onDecorateBitmap(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Paints the decoration onto the decorated source's image.
	 */
	protected abstract void onDecorateBitmap(final Canvas pCanvas);

	public abstract TextureSourceDecorator clone();

	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mTextureSource + ")";
	}
}
