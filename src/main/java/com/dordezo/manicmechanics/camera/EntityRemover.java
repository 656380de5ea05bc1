/*
 * Runnable that removes a finish listener's CameraTransition from the bottom layer of the engine's
 * current scene.
 */
package com.dordezo.manicmechanics.camera;

final class EntityRemover implements Runnable {
    final private ShapeFinishListener owner;

    EntityRemover(ShapeFinishListener owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.owner.level.getEngine().getScene().getBottomLayer().removeEntity(this.owner.owner);
    }
}
