/*
 * Rebuilds a level in place for a restart. It clears the undo history and, while the engine runs,
 * flushes pending update-thread work. It then pauses listeners, blocks item touches and clears the
 * failed flag. The camera overlay is swapped for a new CameraTransition, a new UndoHistory session
 * starts and the tracker is marked loaded. Every ItemSprite gets a physics body, fixed ones before
 * draggable ones, and the world is registered before the engine pause is cleared last.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.PausableEngine;
import com.dordezo.manicmechanics.camera.CameraTransition;
import com.dordezo.manicmechanics.utils.UndoHistory;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.Callback;

final class RebuildEntitiesCallback implements Callback
{
   private LevelManager owner;

   RebuildEntitiesCallback(final LevelManager manager)
   {
      this.owner = manager;
   }

   public final void onCallback(Object value)
   {
      UndoHistory.clear(this.owner.level);
      if(this.owner.level.getEngine().isRunning())
      {
         // The reload's runnables may be waiting or running on the update thread, with an empty
         // queue while the first one runs; the bodies below need the items they place.
         UndoHistory.flushPendingUpdates(this.owner.level);
      }

      this.owner.pauseListeners();
      this.owner.level.hud.scrollScene.itemTouchBlocked = true;
      this.owner.level.failed = false;
      // The old overlay is removed before the new one is added, so only one CameraTransition sits
      // in the bottom layer.
      this.owner.level.getEngine().getScene().getBottomLayer().removeEntity(this.owner.overlay);
      this.owner.overlay = new CameraTransition(this.owner.level);
      this.owner.level.getEngine().getScene().getBottomLayer().addEntity(this.owner.overlay);
      this.owner.overlay.resetView(null);
      this.owner.session = new UndoHistory(this.owner.level, this.owner.stateTracker);
      this.owner.stateTracker.markLoaded();
      // Draggable sprites wait in this list until every layer has been scanned.
      ArrayList draggables = new ArrayList();
      Scene scene = this.owner.level.getEngine().getScene();
      for(int i = 0; i < scene.getLayerCount(); i++)
      {
         String layerInfo = "layer count: " + i;
         ILayer layer = scene.getLayer(i);
         ArrayList entities = new ArrayList();
         for(int j = 0; j < layer.getEntityCount(); j++)
         {
            entities.add(layer.getEntity(j));
         }
         for(int k = 0; k < entities.size(); k++)
         {
            IEntity entity = (IEntity)entities.get(k);
            String itemInfo = "item num: " + k + " is: " + entity;
            if(!(entity instanceof ItemSprite))
               continue;
            ItemSprite sprite = (ItemSprite)layer.getEntity(k);
            if(sprite.isDraggable())
            {
               draggables.add(sprite);
            }
            else
            {
               // Bodies go into the current physicsWorld, which must already be the fresh one when
               // this callback runs.
               sprite.ensureBody(this.owner.level.physicsWorld);
            }

         }

      }
      // Draggable items get their bodies after all fixed ones.
      for(int m = 0; m < draggables.size(); m++)
      {
         ((ItemSprite)draggables.get(m)).ensureBody(this.owner.level.physicsWorld);
      }
      // Registered only after all bodies exist; the pause is cleared right after, so the first
      // step sees every item.
      scene.registerUpdateHandler(this.owner.level.physicsWorld);

      ((PausableEngine)this.owner.level.getEngine()).clearPause();
   }
}
