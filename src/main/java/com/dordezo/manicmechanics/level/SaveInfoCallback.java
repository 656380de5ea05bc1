/*
 * Continues a named save once the level state has been read. It stores that state as the savedXml
 * snapshot, empties the HUD item list, locks every drawn scene item, returns all unlocked items to
 * the list, and saves again. The goal source, destination, goal state and coordinates are read
 * before the links are cleared and set back afterwards, so they end up as they were read. The
 * final save goes through LevelManager.saveCurrentLevel, with the caller's callback wrapped in a
 * UiThreadCallback.
 */
package com.dordezo.manicmechanics.level;

import java.util.ArrayList;

import com.dordezo.manicmechanics.info.LevelStateInfo;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.Callback;

final class SaveInfoCallback implements Callback {

  final LevelManager manager;
  private final LevelStateInfo info;
  private final Callback callback;

  SaveInfoCallback(LevelManager levelManager, LevelStateInfo levelStateInfo, Callback callback) {
    manager = levelManager;
    info = levelStateInfo;
    this.callback = callback;
  }

  public final void onCallback(Object result) {
    String xml = LevelStateInfo.infoToXml(info);
    // returnToEditMode later reloads this snapshot.
    manager.savedXml = xml;
    // clear connectors and links
    {
      // Layer 1's touch areas and entities and layer 2's entities are cleared, along with the item
      // list, the id map and the length and gap counters, which leaves the HUD list empty for the
      // items returned below.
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
    // lock the items that were drawn
    {
      // Each drawn item becomes locked and loses its drawn mark, so the removal passes below keep
      // it, and RestoreStateTask reverses this. Example: an item with drawn true ends with locked
      // true and drawn false and stays in the scene, while one with both flags false goes back to
      // the HUD list.
      Scene scene = manager.level.getEngine().getScene();
      for (int i = 0; i < scene.getLayerCount(); ++i) {
        ILayer iLayer = scene.getLayer(i);
        for (int entityIndex = iLayer.getEntityCount() - 1; entityIndex >= 0; --entityIndex) {
          if (iLayer.getEntity(entityIndex) instanceof ItemSprite) {
            ItemSprite sceneItem = (ItemSprite) iLayer.getEntity(entityIndex);
            if (sceneItem.drawn) {
              sceneItem.locked = true;
              sceneItem.drawn = false;
            }
          }
        }
      }
    }
    // Read here because clearLinks runs below, and written back once both passes are done.
    final ItemSprite source = manager.stateTracker.getSource();
    final ItemSprite target = manager.stateTracker.getDestination();
    final boolean goalState = manager.stateTracker.isGoalState();
    final Float destinationX = manager.stateTracker.getDestinationX();
    final Float destinationY = manager.stateTracker.getDestinationY();
    // remove the unlocked items
    {
      manager.pauseListeners();
      manager.stateTracker.clearLinks();

      Scene scene = manager.level.getEngine().getScene();
      for (int i = 0; i < scene.getLayerCount(); i++) {
        ILayer layer = scene.getLayer(i);
        // Entities are copied first because removeEntity changes the layer's list, and the loop
        // then walks the copy from its end.
        ArrayList itemsToRemove = new ArrayList();
        for (int entityIndex = 0; entityIndex < layer.getEntityCount(); entityIndex++) {
          IEntity entity = layer.getEntity(entityIndex);
          itemsToRemove.add(entity);
        }

        for (int itemIndex = itemsToRemove.size() - 1; itemIndex >= 0; itemIndex--) {
          if (itemsToRemove.get(itemIndex) instanceof ItemSprite) {
            ItemSprite sceneItem = (ItemSprite) itemsToRemove.get(itemIndex);
            // The first pass keeps locked and non-draggable items, and the second keeps only
            // locked ones, so the two passes together take out every unlocked ItemSprite.
            if (sceneItem.locked || !sceneItem.isDraggable()) continue;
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

      // The snapshot is rebuilt because the first pass changed the layers.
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
    }
    manager.stateTracker.setSource(source, goalState);
    manager.stateTracker.setDestination(target);
    manager.stateTracker.setGoalState(goalState);
    manager.stateTracker.setDestinationX(destinationX);
    manager.stateTracker.setDestinationY(destinationY);

    // Saves the trimmed level again, and UiThreadCallback wraps the caller's callback for the step
    // after that.
    manager.saveCurrentLevel(new UiThreadCallback(this, callback));
  }
}
