/*
 * Animates the game camera between two views by moving an invisible zero-size rectangle. A
 * MoveModifier shifts the rectangle, and onPositionChanged copies its position into the camera
 * center, while a ZoomModifier running in parallel sets the zoom. resetView saves the current view
 * in the start fields and heads for a fixed view, and restoreView heads back. When both modifiers
 * finish, ShapeFinishListener removes the rectangle and runs the caller's callback.
 */
package com.dordezo.manicmechanics.camera;

import com.dordezo.manicmechanics.Level;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelModifier;
import org.anddev.andengine.entity.shape.modifier.ease.EaseCubicInOut;
import org.anddev.andengine.util.Callback;

public final class CameraTransition extends Rectangle {
    public Float startCenterX = null;
    public Float startCenterY = null;
    public Float startZoom = null;

    private Float endCenterX = null;
    private Float endCenterY = null;
    private Float endZoom = null;

    final Level level;

    public CameraTransition(Level level) {
        super(0, 0, 0, 0);
        this.level = level;
    }

    /**
     * Records the current view as the start, then aims for the center (400, 240) at the camera's
     * smallest allowed zoom factor, which is its widest view.
     */
    public final void resetView(Callback callback) {
        this.startCenterX = new Float(this.level.camera.getCenterX());
        this.startCenterY = new Float(this.level.camera.getCenterY());
        this.startZoom = new Float(this.level.camera.getZoomFactor());

        this.endCenterX = new Float(400.0F);
        this.endCenterY = new Float(240.0F);
        this.endZoom = new Float(this.level.camera.getMinZoom());
        animate(callback);
    }

    /**
     * Does nothing, and never calls the callback, until resetView has filled the start fields. The
     * saved view becomes the end and the current view becomes the new start, so a second call
     * animates back again.
     */
    public final void restoreView(Callback callback) {
        if (startCenterX != null && startCenterY != null && startZoom != null) {
            this.endCenterX = new Float(this.startCenterX.floatValue());
            this.endCenterY = new Float(this.startCenterY.floatValue());
            this.endZoom = new Float(this.startZoom.floatValue());

            this.startCenterX = new Float(this.level.camera.getCenterX());
            this.startCenterY = new Float(this.level.camera.getCenterY());
            this.startZoom = new Float(this.level.camera.getZoomFactor());

            animate(callback);
        }
    }

    private void animate(Callback callback) {
        // A modifier is added when the zoom or the center changes.
        if (!this.endZoom.equals(this.startZoom) || !this.endCenterX.equals(this.startCenterX) || !this.endCenterY.equals(this.startCenterY)) {
            // duration grows with the zoom change, at most 0.4 seconds; a pan at one zoom takes 0.4
            float animationTime = 3 * Math.abs(this.startZoom.floatValue() - this.endZoom.floatValue()) / (this.level.camera.getMaxZoom() / this.level.camera.getMinZoom());

            // Example: zoom 1 to 0.3 with limits 3 and 0.3 gives 3 × 0.7 / 10 = 0.21 s, while a
            // pure pan takes 0.4 s. If nothing changes, no modifier is added and the callback is
            // never called.
            animationTime = this.endZoom.equals(this.startZoom) ? 0.4f : Math.min(0.4f, animationTime);

            // Drops any transition still running, so only this one drives the rectangle.
            clearShapeModifiers();
            addShapeModifier(new ParallelModifier(
                    new ShapeFinishListener(this, callback),
                    new MoveModifier(animationTime,
                            this.startCenterX, this.endCenterX,
                            this.startCenterY, this.endCenterY,
                            EaseCubicInOut.getInstance()
                    ),
                    new ZoomModifier(this.level.camera, animationTime, this.startZoom.floatValue(), this.endZoom.floatValue(),
                            EaseCubicInOut.getInstance())));
        }
    }

    @Override
    public final void onPositionChanged() {
        // Moves the camera at once to the rectangle's position, skipping SmoothCamera's gradual
        // approach.
        this.level.camera.setTargetCenter(this.mX, this.mY);
    }
}
