package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Stand-in for AndEngine's TiledTextureRegion (see README, stubs/): a region cut into columns and
 * rows of equal tiles, one of them current. It is a TextureRegion here, so a plain Sprite can
 * show one too (whole).
 */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;
	private int mCurrentTileColumn;
	private int mCurrentTileRow;

	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public int getTileWidth() {
		return this.getWidth() / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.getHeight() / this.mTileRows;
	}

	/**
	 * An index outside the tiles is ignored.
	 */
	public void setCurrentTileIndex(final int pTileIndex) {
		if(pTileIndex >= 0 && pTileIndex < this.getTileCount()) {
			this.mCurrentTileColumn = pTileIndex % this.mTileColumns;
			this.mCurrentTileRow = pTileIndex / this.mTileColumns;
		}
	}
}
