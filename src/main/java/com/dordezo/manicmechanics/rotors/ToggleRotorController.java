/*
 * A button that flips its block's drawn flag on a press followed by a release and shows the tile
 * pair for the block's current state.
 */
package com.dordezo.manicmechanics.rotors;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.menu.radial.button.BaseButton;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class ToggleRotorController extends BaseButton {
    private boolean pendingToggle = false;

    public ToggleRotorController(final BaseGameActivity context, final TiledTextureRegion region, final ItemProperties properties) {
        super(context, region);
    }

    @Override
    public final void show(final ItemSprite block, final Vector2 center, final Vector2 dims, ILayer layer) {
        super.show(block, center, dims, layer);
        // Releasing right after showing sets the frames to match the block's current state. A
        // toggle happens only if a press is still pending.
        release();
    }

    @Override
    public final void press() {
        // Presses are ignored while the block is being moved or resized, so no toggle is armed
        // then.
        if ((!block.moving) && !block.resizing) {
            super.press();
            pendingToggle = true;
        }
    }

    @Override
    public final void release() {
        if (block != null) {
            if (pendingToggle) {
                block.drawn = !block.drawn;
                // onReset lets the block react to the new flag; a balloon, for instance, clears
                // its rope's drawn flag.
                block.onReset();
                pendingToggle = false;
            }
            // pick the tile pair matching the current state
            if (block.drawn) {
                offFrame = 2;
                onFrame = 3;
            } else {
                offFrame = 0;
                onFrame = 1;
            }
        }
        super.release();
    }

    @Override
    public final void resetDim() {
        // This drops the pressed look without flipping the block.
        super.release();
        pendingToggle = false;
    }
}
