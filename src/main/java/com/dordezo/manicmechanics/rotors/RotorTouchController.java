/*
 * A button that hands a touch on its block to the level's goal drag controller, either anchored to
 * the block or starting from the touch point.
 */
package com.dordezo.manicmechanics.rotors;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.GoalDragController;
import com.dordezo.manicmechanics.menu.radial.button.BaseButton;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class RotorTouchController extends BaseButton {
    private final GoalDragController dragController;
    private final Camera camera;
    private final boolean anchoredDrag;

    public RotorTouchController(final Level level, final TiledTextureRegion region, ItemProperties properties) {
        super(level, region);
        // The level's state tracker receives every drag this button starts.
        dragController = level.levelManager.stateTracker;
        camera = level.camera;
        // Read once from the properties at construction.
        anchoredDrag = properties.anchoredDrag;
    }

    @Override
    public final void onDown(final TouchEvent event) {
        super.press();
        // Anchored drags start from the block's own state and ignore where the finger landed.
        if (anchoredDrag)
            dragController.touchDownGoalState(block);
        else {
            // the drag controller works in scene coordinates
            camera.convertHUDToSceneTouchEvent(event);
            dragController.touchDownOnGoal(block, event.getX(), event.getY());
        }
        // Records on the controller which finger began the drag.
        dragController.pointerId = event.getPointerID();
        resetDim();
    }

    @Override
    public final void release() {
        super.release();
    }
}
