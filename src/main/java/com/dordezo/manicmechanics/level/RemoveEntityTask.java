/*
 * Runs LevelManager.removeItem for one item, reading the item's layer only when the task runs.
 */
package com.dordezo.manicmechanics.level;

final class RemoveEntityTask implements Runnable {

  private LevelManager manager;
  private final ItemSprite entity;

  RemoveEntityTask(LevelManager levelManager, ItemSprite item) {
    manager = levelManager;
    entity = item;
  }

  public final void run() {
    manager.removeItem(entity, entity.layer);
  }
}
