/*
 * A button that removes its block through the level manager, but only on a release that follows
 * its own press.
 */
package com.dordezo.manicmechanics.rotors;

import com.dordezo.manicmechanics.menu.radial.button.BaseButton;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class LatchController extends BaseButton {
    private boolean pendingRelease = false;

    public LatchController(final BaseGameActivity context, final TiledTextureRegion region, final ItemProperties properties) {
        super(context, region);
    }

    @Override
    public final void press() {
        super.press();
        // Only a press of this button arms the removal.
        pendingRelease = true;
    }

    @Override
    public final void release() {
        super.release();
        if (pendingRelease) {
            // Removal is deferred to the manager, and clearing the flag makes a second release do
            // nothing.
            block.level.levelManager.removeLater(block);
            pendingRelease = false;
        }
    }

    @Override
    public final void resetDim() {
        // This drops the pressed look without removing, so press, resetDim, then release removes
        // nothing.
        super.release();
        pendingRelease = false;
    }
}
