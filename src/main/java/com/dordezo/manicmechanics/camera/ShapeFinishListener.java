/*
 * Finish listener for a CameraTransition's parallel modifier. It posts the transition's removal to
 * the update thread and then calls the callback with null straight away. The callback therefore
 * runs before the removal happens.
 */
package com.dordezo.manicmechanics.camera;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.util.Callback;

final class ShapeFinishListener implements IShapeModifierListener {
    final private Callback callback;
    final CameraTransition owner;

    ShapeFinishListener(CameraTransition owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onModifierFinished(IShapeModifier pModifier, IShape pItem) {
        this.owner.level.runOnUpdateThread(new EntityRemover(this));

        if (this.callback != null) {
            this.callback.onCallback(null);
        }
    }

}
