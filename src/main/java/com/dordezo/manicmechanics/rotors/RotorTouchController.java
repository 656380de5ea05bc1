package com.dordezo.manicmechanics.rotors;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.GoalDragController;
import com.dordezo.manicmechanics.menu.radial.button.BaseButton;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Button that starts a drag of its block through the level's drag controller.
 */
public final class RotorTouchController extends BaseButton {
    private final GoalDragController joint;
    private final Camera camera;
    private final boolean reversed;

    public RotorTouchController(final Level level, final TiledTextureRegion region, ItemProperties properties) {
        super(level, region);
        joint = level.levelManager.stateTracker;
        camera = level.camera;
        reversed = properties.anchoredDrag;
    }

    @Override
    public final void onDown(final TouchEvent event) {
        super.press();
        // Items with anchoredDrag start from their goal state with no touch point.
        if (reversed)
            joint.touchDownGoalState(block);
        else {
            // the drag controller works in scene coordinates
            camera.convertHUDToSceneTouchEvent(event);
            joint.touchDownOnGoal(block, event.getX(), event.getY());
        }
        // Set after the touch-down call, so the drag is bound to the pointer that pressed this
        // button.
        joint.pointerId = event.getPointerID();
        resetDim();
    }

    @Override
    public final void release() {
        super.release();
    }
}
