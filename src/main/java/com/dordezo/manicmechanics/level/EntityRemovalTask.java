/*
 * Takes an item's outline sprite off its outline layer and clears the outline fields, doing
 * nothing when no outline is shown.
 */
package com.dordezo.manicmechanics.level;

final class EntityRemovalTask implements Runnable {

  private ItemSprite child;

  EntityRemovalTask(ItemSprite itemSprite) {
    child = itemSprite;
  }

  public final void run() {
    if (child.outlineShown) {
      child.outlineLayer.removeEntity(child.outlineSprite);
      child.outlineLayer = null;
      child.outlineSprite = null;
      child.outlineShown = false;
    }
  }
}
