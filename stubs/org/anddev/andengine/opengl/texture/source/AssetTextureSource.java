package org.anddev.andengine.opengl.texture.source;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stand-in for AndEngine's AssetTextureSource (see README, stubs/): a PNG asset, sized from its
 * header. A missing or unreadable asset fails.
 */
public class AssetTextureSource implements ITextureSource {
	private final int mWidth;
	private final int mHeight;

	public AssetTextureSource(final Context pContext, final String pAssetPath) {
		try {
			final DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath));
			try {
				final byte[] header = new byte[16];
				in.readFully(header);
				// Only PNG is accepted here; AndEngine sizes any image that Android's
				// BitmapFactory decodes.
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
}
