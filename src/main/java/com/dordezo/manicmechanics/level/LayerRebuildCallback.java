/*
 * Finishes a level load. It starts a new UndoHistory session on the state tracker and creates
 * physics bodies for every ItemSprite in all scene layers. For custom levels only, it copies the
 * stored name and path into the level. It then registers the physics world with the scene and
 * calls the next callback with null. Unlike RebuildEntitiesCallback, it leaves the overlay,
 * listeners and pause state alone.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.utils.UndoHistory;

import java.util.ArrayList;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.Callback;

final class LayerRebuildCallback implements Callback
{
   private LevelManager owner;
   private final Callback callback;
   private final String name;
   private final String path;

   LayerRebuildCallback(final LevelManager manager, String levelName, String levelPath, final Callback nextCallback)
   {
      this.owner = manager;
      this.name = levelName;
      this.path = levelPath;
      this.callback = nextCallback;
   }

   public final void onCallback(Object value)
   {
      // The new session is bound to the current level and state tracker.
      this.owner.session = new UndoHistory(this.owner.level, this.owner.stateTracker);
      // Arms the goal for the run, as RebuildEntitiesCallback does on a restart.
      this.owner.stateTracker.markLoaded();
      // Draggable sprites from every layer are gathered here and get their bodies only after the
      // whole scan.
      ArrayList draggables = new ArrayList();
      Scene scene = this.owner.level.getEngine().getScene();
      for(int i = 0; i < scene.getLayerCount(); i++)
      {
         ILayer layer = scene.getLayer(i);
         // The layer's entities are copied into a list first, then scanned by index.
         ArrayList entities = new ArrayList();
         for(int j = 0; j < layer.getEntityCount(); j++)
         {
            entities.add(layer.getEntity(j));
         }
         for(int k = 0; k < entities.size(); k++)
         {
            if(!(entities.get(k) instanceof ItemSprite))
               continue;
            ItemSprite sprite = (ItemSprite)layer.getEntity(k);
            if(sprite.isDraggable())
            {
               draggables.add(sprite);
            }
            else
            {
               // Fixed sprites get their bodies in the current physics world during the scan,
               // layer by layer in entity order.
               sprite.ensureBody(this.owner.level.physicsWorld);
            }

         }

      }
      // Draggable items get their bodies after all fixed ones.
      for(int m = 0; m < draggables.size(); m++)
      {
         ((ItemSprite)draggables.get(m)).ensureBody(this.owner.level.physicsWorld);
      }
      // Name and path are written only for custom levels; a built-in level keeps the values it
      // already has.
      if(this.owner.level.customLevel)
      {
         this.owner.level.levelName = this.name;
         this.owner.level.levelDescription = this.path;
      }
      // The world is registered only after every body exists, so its first step already sees all
      // items.
      scene.registerUpdateHandler(this.owner.level.physicsWorld);

      // A null next callback ends the chain.
      if(this.callback != null)
      {
         this.callback.onCallback(null);
      }

   }
}
