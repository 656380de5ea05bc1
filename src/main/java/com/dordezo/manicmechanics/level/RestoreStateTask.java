/*
 * Puts the editor back on the update thread when returnToEditMode has no snapshot to reload. It
 * empties the HUD item list, fills it again from HudItemFactory, unlocks every locked scene item
 * and marks it drawn, then sets back the goal state captured in returnToEditMode and refreshes the
 * links.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.hud.HudItemFactory;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;

final class RestoreStateTask implements Runnable {

  private LevelManager manager;
  private final ItemSprite source;
  private final boolean goalState;
  private final ItemSprite destination;
  /**
   * The destination X and Y captured in returnToEditMode.
   */
  private final Float destinationX;
  private final Float destinationY;

  RestoreStateTask(LevelManager levelManager, ItemSprite source, boolean goalState, ItemSprite destination, Float destinationX, Float destinationY) {
    manager = levelManager;
    this.source = source;
    this.goalState = goalState;
    this.destination = destination;
    this.destinationX = destinationX;
    this.destinationY = destinationY;
  }

  public final void run() {
    // Links are cleared before the HUD and scene are rebuilt, and refreshLinks draws them again
    // from the restored state at the end.
    manager.stateTracker.clearLinks();

    // clear connectors and links
    {
      ILayer layer = manager.level.hud.scrollScene.getLayer(1);
      layer.getTouchAreas().clear();
      layer.clear();
      layer = manager.level.hud.scrollScene.getLayer(2);
      layer.clear();
      manager.level.hud.scrollScene.items.clear();
      manager.level.hud.scrollScene.itemsById.clear();
      manager.level.hud.scrollScene.contentLength = 0;
      manager.level.hud.scrollScene.leadingGap = 0;
    }

    // The list is refilled starting from a zero contentLength and leadingGap, after it was emptied
    // above.
    HudItemFactory.populate(manager.level.hud.scrollScene, manager.level.textures);
    // unlock the locked items and mark them as drawn
    {
      Scene scene = manager.level.getEngine().getScene();
      for (int i = 0; i < scene.getLayerCount(); ++i) {
        ILayer iLayer = scene.getLayer(i);
        for (int entityIndex = iLayer.getEntityCount() - 1; entityIndex >= 0; --entityIndex) {
          if (iLayer.getEntity(entityIndex) instanceof ItemSprite) {
            ItemSprite sceneItem = (ItemSprite) iLayer.getEntity(entityIndex);
            // This reverses SaveInfoCallback: an item it locked because the item was drawn comes
            // back unlocked and drawn.
            if (sceneItem.locked) {
              sceneItem.drawn = true;
              sceneItem.locked = false;
            }
          }
        }
      }
    }

    manager.stateTracker.setSource(source, goalState);
    manager.stateTracker.setDestination(destination);
    manager.stateTracker.setGoalState(goalState);
    manager.stateTracker.setDestinationX(destinationX);
    manager.stateTracker.setDestinationY(destinationY);

    manager.stateTracker.refreshLinks();
  }
}
