package org.anddev.andengine.opengl.texture.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's AssetTextureSource (see README, stubs/): a PNG asset, sized from its
 * header. A missing or unreadable asset fails.
 */
public class AssetTextureSource implements ITextureSource {
	private final Context mContext;
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	public AssetTextureSource(final Context pContext, final String pAssetPath) {
		this.mContext = pContext;
		this.mAssetPath = pAssetPath;
		try {
			final DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath));
			try {
				final byte[] header = new byte[16];
				in.readFully(header);
				if(header[1] != 'P' || header[2] != 'N' || header[3] != 'G' || header[12] != 'I' || header[13] != 'H') {
					throw new IllegalArgumentException("Not a PNG: " + pAssetPath);
				}
				this.mWidth = in.readInt();
				this.mHeight = in.readInt();
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public Bitmap onLoadBitmap() {
		try {
			final InputStream in = this.mContext.getAssets().open(this.mAssetPath);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + this.mAssetPath, e);
		}
	}

	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mAssetPath + ")";
	}
}
