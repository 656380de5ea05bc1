/*
 * Takes unlocked items out of the scene and sends them back to the HUD item list, then reports
 * through an optional callback. LevelManager.loadSavedLevel queues it on the update thread for
 * custom levels. It pauses listeners and clears the goal links first, then makes two passes over
 * every layer: the first returns unlocked draggable ItemSprites, the second any unlocked
 * ItemSprite still there. Locked items and entities that are not ItemSprites stay in the scene.
 */
package com.dordezo.manicmechanics.level;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.Callback;

final class ClearSceneTask implements Runnable {

  private LevelManager manager;
  private final Callback callback;

  ClearSceneTask(LevelManager levelManager, Callback callback) {
    manager = levelManager;
    this.callback = callback;
  }

  public final void run() {
    manager.pauseListeners();
    manager.stateTracker.clearLinks();

    Scene scene = manager.level.getEngine().getScene();
    for (int i = 0; i < scene.getLayerCount(); i++) {
      ILayer layer = scene.getLayer(i);
      // Entities are copied first because removeEntity changes the layer's own list, and indexing
      // that list while removing from it would skip entries.
      ArrayList itemsToRemove = new ArrayList();
      for (int entityIndex = 0; entityIndex < layer.getEntityCount(); entityIndex++) {
        IEntity entity = layer.getEntity(entityIndex);
        itemsToRemove.add(entity);
      }

      for (int itemIndex = itemsToRemove.size() - 1; itemIndex >= 0; itemIndex--) {
        if (itemsToRemove.get(itemIndex) instanceof ItemSprite) {
          ItemSprite sceneItem = (ItemSprite) itemsToRemove.get(itemIndex);
          // Pass one keeps locked and non-draggable items, so an unlocked item that cannot be
          // dragged stays here and is taken out by pass two.
          if (sceneItem.locked || !sceneItem.isDraggable()) continue;
          final String message =
              "levelmanager removing " + sceneItem + " from: " + layer;
          final String itemMessage =
              "removing item: " + sceneItem;

          // These are the removal steps of LevelManager.removeItem written out inline, and
          // touchedItemListener is set before returnItem is called.
          layer.removeEntity(sceneItem);
          layer.unregisterTouchArea(sceneItem);
          sceneItem.onSpawned();
          TouchEvent touchEvent = new TouchEvent();
          touchEvent.set(0, 0);
          manager.level.hud.scrollScene.touchedItemListener = sceneItem;
          manager.level.hud.scrollScene.returnItem(sceneItem, sceneItem.itemSpec, touchEvent, sceneItem);
        }
      }
    }

    // The snapshot is rebuilt because pass one changed the layers, and this pass skips only locked
    // items.
    for (int i = 0; i < scene.getLayerCount(); i++) {
      ILayer layer = scene.getLayer(i);
      ArrayList itemsToRemove = new ArrayList();
      for (int entityIndex = 0; entityIndex < layer.getEntityCount(); entityIndex++) {
        IEntity entity = layer.getEntity(entityIndex);
        itemsToRemove.add(entity);
      }
      for (int itemIndex = itemsToRemove.size() - 1; itemIndex >= 0; itemIndex--) {
        if (itemsToRemove.get(itemIndex) instanceof ItemSprite) {
          ItemSprite sceneItem = (ItemSprite) itemsToRemove.get(itemIndex);
          if (sceneItem.locked) continue;
          final String message =
              "levelmanager removing " + sceneItem + " from: " + layer;
          final String itemMessage =
              "removing item: " + sceneItem;

          layer.removeEntity(sceneItem);
          layer.unregisterTouchArea(sceneItem);
          sceneItem.onSpawned();
          TouchEvent touchEvent = new TouchEvent();
          touchEvent.set(0, 0);
          manager.level.hud.scrollScene.touchedItemListener = sceneItem;
          manager.level.hud.scrollScene.returnItem(sceneItem, sceneItem.itemSpec, touchEvent, sceneItem);
        }
      }
    }

    // With a null callback the task ends without reporting.
    if (callback != null) callback.onCallback(null);
  }
}
