/*
 * ZoomCamera that eases toward targets. setCenter and setZoomFactor only record targets, and
 * onUpdate moves the real center and zoom toward them at capped per-second rates. setTargetCenter
 * and setTargetZoom apply a value immediately and make it the target, so no easing follows.
 */
package com.dordezo.manicmechanics.camera;

import org.anddev.andengine.engine.camera.ZoomCamera;

public class SmoothCamera extends ZoomCamera {
    private float scrollSpeedX;
    private float scrollSpeedY;
    private float zoomSpeed;
    private float targetX;
    private float targetY;
    private float targetZoom;

    public SmoothCamera(float pX, float pY, final float pWidth, final float pHeight, final float pScrollSpeedX, final float pScrollSpeedY, final float pZoomSpeed) {
        super(pX, pY, pWidth, pHeight);
        // Scroll speeds are in units per second.
        this.scrollSpeedX = pScrollSpeedX;
        this.scrollSpeedY = pScrollSpeedY;
        this.zoomSpeed = pZoomSpeed;

        this.targetX = this.getCenterX();
        this.targetY = this.getCenterY();
        // Assumes the camera starts at zoom 1; otherwise the first update eases to 1.
        this.targetZoom = 1.0f;
    }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        this.targetX = pCenterX;
        this.targetY = pCenterY;
    }

    final public void setTargetCenter(final float pCenterX, final float pCenterY) {
        super.setCenter(pCenterX, pCenterY);

        this.targetX = pCenterX;
        this.targetY = pCenterY;
    }

    @Override
    public void setZoomFactor(final float zoomFactor) {
        this.targetZoom = zoomFactor;
    }

    public void setTargetZoom(final float zoomFactor) {
        super.setZoomFactor(zoomFactor);
        this.targetZoom = zoomFactor;
    }

    /**
     * Example: scroll speed 10000 at 0.016 s per frame allows 160 units per axis, so a target 100
     * away is reached in one frame. Zoom speed 2 at 0.05 s allows 0.1, so going from 1 to 1.5
     * takes five frames.
     */
    public void onUpdate(float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        float cX = getCenterX();
        float cY = getCenterY();
        float tX = this.targetX;
        float tY = this.targetY;

        if (cX != tX || cY != tY) {
            float dX = 0;
            float dY = 0;

            // Each axis is capped on its own, so a diagonal move can be faster than the speed
            // along its path.
            if (tX - cX > 0) {
                dX = Math.min(tX - cX, this.scrollSpeedX * pSecondsElapsed);
            } else {
                dX = Math.max(tX - cX, -this.scrollSpeedX * pSecondsElapsed);
            }

            if (tY - cY > 0) {
                dY = Math.min(tY - cY, this.scrollSpeedY * pSecondsElapsed);
            } else {
                dY = Math.max(tY - cY, -this.scrollSpeedY * pSecondsElapsed);
            }
            cX += dX;
            cY += dY;
            super.setCenter(cX, cY);
        }
        float z = this.getZoomFactor();
        float tZoom = this.targetZoom;

        if (z != tZoom) {
            float dZ = 0;
            if (tZoom - z > 0) {
                dZ = Math.min(tZoom - z, this.zoomSpeed * pSecondsElapsed);
            } else {
                dZ = Math.max(tZoom - z, -this.zoomSpeed * pSecondsElapsed);
            }
            z += dZ;
            super.setZoomFactor(z);
        }
    }
}
