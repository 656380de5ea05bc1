/*
 * Adjusts one value of the selected block, such as rotation or scale, through subclass read and
 * write hooks. When getBase() is nonzero, a press sets the value once to stored plus current,
 * clamped to min and max. When it is zero, a press stores an override, and each frame while the
 * override is set adds speed times elapsed time. Every change goes through a collision check that
 * reverts it if the block would overlap another item.
 */
package com.dordezo.manicmechanics.menu.radial.button;

import com.dordezo.manicmechanics.level.ItemSprite;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class ContinuousAdjuster extends BaseButton {
	public ContinuousAdjuster(BaseGameActivity context,
			TiledTextureRegion buttonImage, ItemProperties props) {
		super(context, buttonImage);
	}

	/**
	 * Writes first so that collidesWith sees the new value, then scans each layer's ItemSprites
	 * other than block and stops at the first overlap found in either direction.
	 */
	private final void setWithCollisionCheck(float value) {
		float current = readCurrent();
		
		writeCurrent(value);
		
		ItemSprite other = null;
		boolean overlap = false;
		Scene scene = block.level.getEngine().getScene();
		for (int layerIndex = 0; block != null && !overlap && layerIndex < scene.getLayerCount(); ++layerIndex) {
			ILayer layer = scene.getLayer(layerIndex);
			
			for (int idx = 0; block != null && !overlap && idx < layer.getEntityCount(); ++idx) {
				IEntity e = layer.getEntity(idx);
				if (block != e && e instanceof ItemSprite) {
					other = (ItemSprite) e;
					overlap = block.collidesWith(other) || other.collidesWith(block);
				}
			}
		}
		
		// undo the change if it makes the block overlap another one
		if (overlap) {
			writeCurrent(current);
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// while a continuous adjuster is held down, keep adjusting
		if (getBase() == 0 && getOverride() != null) {
			// If getSpeed returns 90, a 0.016 s frame adds 1.44 to the current value.
			setWithCollisionCheck(readCurrent() + getSpeed(pSecondsElapsed) * pSecondsElapsed);
		}
	}

	private final float clamp(float value) {
		return Math.min(getMax(), Math.max(value, getMin()));
	}

	@Override
	public final void press() {
		super.press();
		float stored = readStored();
		// Example with a nonzero base and default bounds: stored 15 and current 350 give 365,
		// which a rotation subclass writes as 5.
		if (getBase() == 0) {
			storeOverride(clamp(stored + readCurrent()));
		} else {
			setWithCollisionCheck(clamp(stored + readCurrent()));
		}
	}

	@Override
	public final void release() {
		super.release();
		if (getBase() == 0) {
			// Clearing the override stops the per-frame adjustment in onManagedUpdate.
			storeOverride(null);
		}
	}
	
	protected abstract float readCurrent();

	protected abstract void writeCurrent(float value);

	protected abstract float getSpeed(float secondsElapsed);

	protected abstract float readStored();

	protected abstract float getBase();

	protected abstract float getMax();

	protected abstract float getMin();

	protected abstract Float getOverride();

	protected abstract void storeOverride(Float override);
}
