/*
 * Replaces the level's physics world with a fresh one and puts the camera overlay back. The old
 * world is unregistered from the scene, its connectors are cleared and it is disposed before the
 * new one is made. An unpause can then be queued, and the next callback runs last.
 */
package com.dordezo.manicmechanics.level;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.util.Callback;

final class PhysicsResetCallback implements Callback
{
   final LevelManager owner;
   private final Callback callback;
   private final boolean skipUpdate;

   PhysicsResetCallback(final LevelManager manager, final boolean skip, Callback nextCallback)
   {
      this.owner = manager;
      this.skipUpdate = skip;
      this.callback = nextCallback;
   }

   public final void onCallback(Object value)
   {
      // Unregistered first so the scene stops stepping the world before it is disposed.
      this.owner.level.getEngine().getScene().unregisterUpdateHandler(this.owner.level.physicsWorld);
      this.owner.level.physicsWorld.clearPhysicsConnectors();
      this.owner.level.physicsWorld.dispose();
      // The new world steps at a fixed 30 per second, with standard gravity of 9.80665 along
      // positive y and sleeping turned off.
      this.owner.level.physicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0.0F, 9.80665F), false);
      if(this.owner.overlay != null)
      {
         // Taken out first: the overlay added at the run's start is still there, and a second copy
         // would update it twice a frame.
         this.owner.level.getEngine().getScene().getBottomLayer().removeEntity(this.owner.overlay);
         this.owner.level.getEngine().getScene().getBottomLayer().addEntity(this.owner.overlay);
         this.owner.overlay.restoreView(null);
      }

      // When skipUpdate is false, ResetRunnable clears the pause and refreshes links on the update
      // thread; when it is true, neither happens here.
      if(!this.skipUpdate)
      {
         this.owner.level.runOnUpdateThread(new ResetRunnable(this));
      }

      // This runs at once, not after the queued runnable.
      if(this.callback != null)
      {
         this.callback.onCallback(null);
      }

   }


}
