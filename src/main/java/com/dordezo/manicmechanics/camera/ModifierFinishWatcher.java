package com.dordezo.manicmechanics.camera;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

import com.dordezo.manicmechanics.listeners.TouchListener;

// Zero-size rectangle that calls its modifier's finish listener
// when the checker rejects two consecutive positions
public final class ModifierFinishWatcher extends Rectangle {

    private IShapeModifier modifier;
    private final TouchListener checker;

    private boolean previousRejected = false;
    private boolean rejectedTwice = false;

    public ModifierFinishWatcher(float pX, float pY, final TouchListener checker) {
        super(pX, pY, 0, 0);
        this.checker = checker;
    }

    @Override
    public final void addShapeModifier(final IShapeModifier pShapeModifier) {
        super.addShapeModifier(pShapeModifier);
        // Remembers the most recently added modifier. Its listener is the one fired after two
        // rejections.
        this.modifier = pShapeModifier;
    }

    @Override
    protected final void onPositionChanged() {
        super.onPositionChanged();

        final boolean accepted = this.checker.onTouch(this, new Vector2(this.mX, this.mY));

        // Non-short-circuit & evaluates both sides. It is true only when this position and the
        // previous one were both rejected.
        this.rejectedTwice = !accepted & this.previousRejected;
        this.previousRejected = !accepted;

        if (this.rejectedTwice) {
            // A modifier must be added before the first position change, or this dereferences
            // null. The modifier keeps running after its listener is called.
            this.modifier.getShapeModifierListener().onModifierFinished(modifier, this);
        }
    }
}
