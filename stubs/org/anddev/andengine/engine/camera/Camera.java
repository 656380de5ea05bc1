package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Camera (see README, stubs/): the part of the scene that shows, in
 * scene coordinates, and the HUD drawn over it.
 * <p>
 * Coordinates: the surface (the view, in pixels) spans the camera's own size unzoomed, which is
 * the HUD's coordinates (0..width, 0..height); the scene shows from getMinX()/getMinY() over
 * getWidth()/getHeight() (which a zooming camera shrinks). So a HUD point maps to the scene as
 * minX + hudX * getWidth() / (its own width), and back.
 */
public class Camera {
	protected float mMinX;
	protected float mMaxX;
	protected float mMinY;
	protected float mMaxY;

	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMaxX = pX + pWidth;
		this.mMinY = pY;
		this.mMaxY = pY + pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMaxX() {
		return this.mMaxX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getMaxY() {
		return this.mMaxY;
	}

	public float getWidth() {
		return this.mMaxX - this.mMinX;
	}

	public float getHeight() {
		return this.mMaxY - this.mMinY;
	}

	public float getCenterX() {
		return (this.mMinX + this.mMaxX) * 0.5f;
	}

	public float getCenterY() {
		return (this.mMinY + this.mMaxY) * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mMinX += dX;
		this.mMaxX += dX;
		this.mMinY += dY;
		this.mMaxY += dY;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	/**
	 * The HUD gets this camera (HUD.setCamera).
	 */
	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if(pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	/**
	 * Steps the HUD.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		final HUD hud = this.mHUD;
		if(hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * From surface pixels to the scene. A surface size of zero or less counts as the camera's own
	 * size (the touch is then in HUD coordinates already).
	 */
	public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final float relativeX = pSurfaceTouchEvent.getX() / (pSurfaceWidth > 0 ? pSurfaceWidth : this.getHUDWidth());
		final float relativeY = pSurfaceTouchEvent.getY() / (pSurfaceHeight > 0 ? pSurfaceHeight : this.getHUDHeight());
		pSurfaceTouchEvent.set(this.getMinX() + relativeX * this.getWidth(), this.getMinY() + relativeY * this.getHeight());
	}

	public void convertSceneToHUDTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = (pSceneTouchEvent.getX() - this.getMinX()) * this.getHUDWidth() / this.getWidth();
		final float y = (pSceneTouchEvent.getY() - this.getMinY()) * this.getHUDHeight() / this.getHeight();
		pSceneTouchEvent.set(x, y);
	}

	public void convertHUDToSceneTouchEvent(final TouchEvent pHUDTouchEvent) {
		final float x = this.getMinX() + pHUDTouchEvent.getX() * this.getWidth() / this.getHUDWidth();
		final float y = this.getMinY() + pHUDTouchEvent.getY() * this.getHeight() / this.getHUDHeight();
		pHUDTouchEvent.set(x, y);
	}

	/**
	 * The camera's own size, unzoomed: the HUD's size.
	 */
	private float getHUDWidth() {
		return this.mMaxX - this.mMinX;
	}

	private float getHUDHeight() {
		return this.mMaxY - this.mMinY;
	}
}
