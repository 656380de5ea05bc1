/*
 * Mirrors the clockwise scale adjuster: it negates the base, falls back to the gap down to the
 * minimum, and caps the rate at -0.3.
 */
package com.dordezo.manicmechanics.rotors;

import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.menu.radial.button.ScaleAdjuster;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class CounterClockwiseRotor extends ScaleAdjuster {
    public CounterClockwiseRotor(final BaseGameActivity context, final TiledTextureRegion region, final ItemProperties properties) {
        super(context, region, properties);
    }

    @Override
    protected final float getBase() {
        // Negating the inherited base makes each step count downward.
        return 0 - super.getBase();
    }

    @Override
    protected final float readStored() {
        // A zero base falls back to the gap down to the minimum, which is zero or negative.
        return 0 - super.getBase() == 0 ? getMin() - block.getScaleX() : 0 - super.getBase();
    }

    @Override
    protected final float getSpeed(final float duration) {
        final float current = block.getScaleX();
        // Downward rates are capped: override 0.5 from scale 1.0 over duration 1 asks for -0.5 and
        // gets -0.3. Upward rates pass uncapped, and no override gives 0.
        return getOverride() == null ? 0 : Math.max((getOverride().floatValue() - current) / duration, -0.3f);
    }
}
