/*
 * A rotation adjuster that turns the block toward an override at a rate capped at 60.
 */
package com.dordezo.manicmechanics.rotors;

import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.menu.radial.button.RotationAdjuster;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class FastClockwiseRotor extends RotationAdjuster {
    public FastClockwiseRotor(final BaseGameActivity context, final TiledTextureRegion region, final ItemProperties properties) {
        super(context, region, properties);
    }

    @Override
    protected final float readStored() {
        // A nonzero base is used directly. A zero base gives the gap up to the maximum, so max 90
        // at rotation 30 gives 60.
        return getBase() == 0 ? getMax() - readCurrent() : getBase();
    }

    @Override
    protected final float getSpeed(final float duration) {
        final float current = readCurrent();
        // Override 90 from 0 over duration 1 asks for 90 and gets 60. Negative rates are not
        // capped, and no override gives 0.
        return getOverride() == null ? 0 : Math.min((getOverride().floatValue() - current) / duration, 60f);
    }
}
