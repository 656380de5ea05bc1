/*
 * Removes a sprite's highlight when run, and only if its highlighted flag is set.
 */
package com.dordezo.manicmechanics.level;

final class ResumeUpdateTask implements Runnable {

  private ItemSprite target;

  ResumeUpdateTask(ItemSprite targetSprite) {
    target = targetSprite;
  }

  public final void run() {
    if (target.highlighted) {
      target.removeHighlight();
    }
  }
}
