package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.hud.HudItemFactory;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Reverses SaveInfoCallback's locking. Locked items turn back into drawn, unlocked items, the HUD
 * is repopulated, the tracker is restored and links are refreshed.
 */
final class RestoreStateTask implements Runnable {

  private LevelManager manager;
  private final ItemSprite entity;
  private final boolean flag;
  private final ItemSprite secondEntity;
  /**
   * width and height carry the destination X and Y captured in returnToEditMode.
   */
  private final Float width;
  private final Float height;

  RestoreStateTask(LevelManager levelManager, ItemSprite itemSprite, boolean goalState, ItemSprite itemSprite2, Float width1, Float height1) {
    manager = levelManager;
    entity = itemSprite;
    flag = goalState;
    secondEntity = itemSprite2;
    width = width1;
    height = height1;
  }

  public final void run() {
    manager.stateTracker.clearLinks();

    // clear connectors and links
    {
      // Same layer and offset reset as SaveInfoCallback.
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

    HudItemFactory.populate(manager.level.hud.scrollScene, manager.level.textures);
    // unlock the locked items and mark them as drawn
    {
      Scene scene = manager.level.getEngine().getScene();
      for (int i = 0; i < scene.getLayerCount(); ++i) {
        ILayer iLayer = scene.getLayer(i);
        for (int entityIndex = iLayer.getEntityCount() - 1; entityIndex >= 0; --entityIndex) {
          if (iLayer.getEntity(entityIndex) instanceof ItemSprite) {
            ItemSprite sceneItem = (ItemSprite) iLayer.getEntity(entityIndex);
            // Only locked items change; already drawn items stay as they are.
            if (sceneItem.locked) {
              sceneItem.drawn = true;
              sceneItem.locked = false;
            }
          }
        }
      }
    }

    manager.stateTracker.setSource(entity, flag);
    manager.stateTracker.setDestination(secondEntity);
    manager.stateTracker.setGoalState(flag);
    manager.stateTracker.setDestinationX(width);
    manager.stateTracker.setDestinationY(height);

    // Runs last, after source and destination are restored.
    manager.stateTracker.refreshLinks();
  }
}
