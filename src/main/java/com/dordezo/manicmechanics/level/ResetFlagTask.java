/*
 * Clears one sprite's centerLocked flag when run.
 */
package com.dordezo.manicmechanics.level;

final class ResetFlagTask implements Runnable {

  private ItemSprite sprite;

  ResetFlagTask(ItemSprite sprite) {
    this.sprite = sprite;
  }

  public final void run() {
    sprite.centerLocked = false;
  }
}
