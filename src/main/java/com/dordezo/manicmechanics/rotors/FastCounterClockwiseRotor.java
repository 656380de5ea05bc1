/*
 * Mirrors the fast clockwise rotor: it negates the base, falls back to the gap down to the
 * minimum, and caps the turning rate at -60.
 */
package com.dordezo.manicmechanics.rotors;

import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.menu.radial.button.RotationAdjuster;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class FastCounterClockwiseRotor extends RotationAdjuster {
    public FastCounterClockwiseRotor(final BaseGameActivity context, final TiledTextureRegion region, final ItemProperties properties) {
        super(context, region, properties);
    }

    @Override
    protected final float getBase() {
        // Negating the inherited base makes each step turn the other way.
        return 0 - super.getBase();
    }

    @Override
    protected final float readStored() {
        // A zero base falls back to the gap from the current rotation down to the minimum.
        return 0 - super.getBase() == 0 ? getMin() - readCurrent() : 0 - super.getBase();
    }

    @Override
    protected final float getSpeed(final float duration) {
        final float current = readCurrent();
        // Override -90 from 0 over duration 1 asks for -90 and gets -60. Positive rates pass
        // uncapped, and no override gives 0.
        return getOverride() == null ? 0 : Math.max((getOverride().floatValue() - current) / duration, -60f);
    }
}
