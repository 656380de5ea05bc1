/*
 * Horizontal-scale version of ContinuousAdjuster that reads the block's x scale and writes it
 * through stretchX, taking base and bounds from the item properties.
 */
package com.dordezo.manicmechanics.menu.radial.button;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class ScaleAdjuster extends ContinuousAdjuster {
	private Float overrideValue = null;

	private float baseValue;
	private float minValue;
	private float maxValue;
	
	public ScaleAdjuster(BaseGameActivity context,
			TiledTextureRegion buttonImage, ItemProperties props) {
		super(context, buttonImage, props);
		this.baseValue = props.scaleBase;
		// Float.MIN_VALUE is the smallest positive float, so with no scaleMin a clamped scale
		// still stays above zero.
		this.minValue = (props.scaleMin != null) ? props.scaleMin : Float.MIN_VALUE;
		this.maxValue = (props.scaleMax != null) ? props.scaleMax : Float.MAX_VALUE;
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
		return this.block.getScaleX();
	}
	
	@Override
	protected final void writeCurrent(float value) {
		this.block.stretchX(value);
	}
}
