/*
 * Rotation version of ContinuousAdjuster that takes base, min and max from the item properties and
 * keeps the override in a field here. A missing bound is replaced by a float extreme, so clamping
 * does nothing on that side.
 */
package com.dordezo.manicmechanics.menu.radial.button;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class RotationAdjuster extends ContinuousAdjuster {
	private Float overrideValue = null;

	private float baseValue;
	private float minValue;
	private float maxValue;

	protected RotationAdjuster(BaseGameActivity context,
			TiledTextureRegion buttonImage, ItemProperties props) {
		super(context, buttonImage, props);
		this.baseValue = props.rotationBase;
		this.minValue = (props.rotationMin != null) ? props.rotationMin
				: -Float.MAX_VALUE;
		this.maxValue = (props.rotationMax != null) ? props.rotationMax
				: Float.MAX_VALUE;
	}

	@Override
	protected float getBase() {
		return this.baseValue;
	}

	@Override
	protected final float getMin() {
		return this.minValue;
	}

	@Override
	protected final float getMax() {
		return this.maxValue;
	}

	@Override
	protected final Float getOverride() {
		return this.overrideValue;
	}

	@Override
	protected final void storeOverride(Float value) {
		overrideValue = value;
	}

	@Override
	protected final float readCurrent() {
		// Java's % keeps the sign, so a rotation of 390 reads as 30 and -30 stays -30.
		return this.block.getRotation() % 360.0f;
	}

	@Override
	protected final void writeCurrent(float value) {
		this.block.rotateTo(value % 360.0f);
	}
}
