package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's TiledSprite (see README, stubs/): a sprite showing one tile of a tiled
 * region, by default the size of a tile. The sprite keeps its own tile index (0 at first) and
 * makes it the region's current tile when it is set; an index outside the tiles is ignored.
 */
public class TiledSprite extends Sprite {
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion)this.mTextureRegion;
	}

	public int getTileCount() {
		return this.getTextureRegion().getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		if(pTileIndex >= 0 && pTileIndex < this.getTileCount()) {
			this.mCurrentTileIndex = pTileIndex;
			this.getTextureRegion().setCurrentTileIndex(pTileIndex);
		}
	}

}
