/*
 * A scale adjuster that moves the block's horizontal scale up toward an override at a capped rate.
 */
package com.dordezo.manicmechanics.rotors;

import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.menu.radial.button.ScaleAdjuster;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class ClockwiseRotor extends ScaleAdjuster {
    public ClockwiseRotor(final BaseGameActivity context, final TiledTextureRegion region, final ItemProperties properties) {
        super(context, region, properties);
    }

    @Override
    protected final float readStored() {
        // A nonzero base is returned as it is. A zero base gives the room left up to the maximum,
        // so max 2 at scale 1.5 gives 0.5.
        return getBase() == 0 ? getMax() - block.getScaleX() : getBase();
    }

    @Override
    protected final float getSpeed(final float duration) {
        final float current = block.getScaleX();
        // This is the rate needed to reach the override within the duration, capped at 0.3.
        // Override 1.5 from 1.0 over 0.5 asks for 1.0 and gets 0.3; no override gives 0.
        return getOverride() == null ? 0 : Math.min((getOverride().floatValue() - current) / duration, 0.3f);
    }
}
