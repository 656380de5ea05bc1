package com.dordezo.manicmechanics.level;

final class ResetFlagTask implements Runnable {

  private ItemSprite sprite2;

  ResetFlagTask(ItemSprite otherSprite) {
    sprite2 = otherSprite;
  }

  public final void run() {
    // Cleared when the queued runnable executes, not when it is built.
    sprite2.centerLocked = false;
  }
}
