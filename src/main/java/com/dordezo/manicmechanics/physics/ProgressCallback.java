/*
 * Runs when a numbered level is finished. It records the completion, unlocks level 20, 40 or 55
 * after level 15, 35 or 48, and only then counts down the latch that a waiting thread blocks on.
 */
package com.dordezo.manicmechanics.physics;

import java.util.concurrent.CountDownLatch;

import org.anddev.andengine.util.Callback;

final class  ProgressCallback  implements Callback
{
  private final CountDownLatch  latch;

  private LoadWaitTask  context;


  ProgressCallback(LoadWaitTask task, CountDownLatch latch) {
    this.context = task;
    this.latch = latch;
  }

  public void  onCallback(Object sender) {
    context.trigger.level.levelManager.loader.completeLevel(context.trigger.level.levelNumber);
    // finishing some levels also unlocks a later one
    if (context.trigger.level.levelNumber == 15) {
      context.trigger.level.levelManager.loader.unlockLevel(20);
    }
    if (context.trigger.level.levelNumber == 35) {
      context.trigger.level.levelManager.loader.unlockLevel(40);
    }
    if (context.trigger.level.levelNumber == 48) {
      context.trigger.level.levelManager.loader.unlockLevel(55);
    }

    // Counted down last, so the waiting thread resumes only after the completion and unlock calls
    // have returned.
    latch.countDown();
  }
}
