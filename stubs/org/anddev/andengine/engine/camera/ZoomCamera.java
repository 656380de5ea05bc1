package org.anddev.andengine.engine.camera;

/**
 * Stand-in for AndEngine's ZoomCamera (see README, stubs/): a camera that zooms about its centre.
 * At zoom z it shows width / z by height / z of the scene around its centre (z above 1 zooms in);
 * getMinX/getMaxX/getMinY/getMaxY/getWidth/getHeight report that part.
 */
public class ZoomCamera extends Camera {
	protected float mZoomFactor = 1.0f;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
	}

	public float getMinX() {
		return this.getCenterX() - (this.mMaxX - this.mMinX) * 0.5f / this.mZoomFactor;
	}

	public float getMaxX() {
		return this.getCenterX() + (this.mMaxX - this.mMinX) * 0.5f / this.mZoomFactor;
	}

	public float getMinY() {
		return this.getCenterY() - (this.mMaxY - this.mMinY) * 0.5f / this.mZoomFactor;
	}

	public float getMaxY() {
		return this.getCenterY() + (this.mMaxY - this.mMinY) * 0.5f / this.mZoomFactor;
	}

	public float getWidth() {
		return (this.mMaxX - this.mMinX) / this.mZoomFactor;
	}

	public float getHeight() {
		return (this.mMaxY - this.mMinY) / this.mZoomFactor;
	}
}
