/*
 * Modifier that eases a single value from one zoom to another over its duration and writes each
 * step to the camera through setTargetZoom. The zoom therefore changes at once and is clamped, and
 * the shape the modifier is attached to is ignored. Clones keep the same camera reference, so they
 * drive the same camera.
 */
package com.dordezo.manicmechanics.camera;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.BaseSingleValueSpanModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public final class ZoomModifier extends BaseSingleValueSpanModifier {
    private final GameCamera camera;

    public final IShapeModifier clone() {
        return new ZoomModifier(this);
    }

    public ZoomModifier(final GameCamera camera, final float pDuration, final float pFromValue, final float pToValue, final IEaseFunction pEaseFunction) {
        this(camera, pDuration, pFromValue, pToValue, null, pEaseFunction);
    }

    private ZoomModifier(final GameCamera camera, final float pDuration, final float pFromValue, final float pToValue, final IShapeModifierListener pShapeModifierListener, final IEaseFunction pEaseFunction) {
        super(pDuration, pFromValue, pToValue, null, pEaseFunction);
        this.camera = camera;
    }

    private ZoomModifier(final ZoomModifier pZoomModifier) {
        super(pZoomModifier);
        this.camera = pZoomModifier.camera;
    }

    @Override
    protected final void onSetInitialValue(final IShape pShape, final float pValue) {
        // Sets the zoom as soon as the modifier starts, so the camera begins at the from-value
        // even if it was elsewhere.
        this.camera.setTargetZoom(pValue);
    }

    @Override
    protected final void onSetValue(final IShape pShape, final float pPercentageDone, final float pValue) {
        this.camera.setTargetZoom(pValue);
    }
}
