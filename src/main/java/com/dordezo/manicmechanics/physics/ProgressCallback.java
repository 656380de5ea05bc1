package com.dordezo.manicmechanics.physics;

import java.util.concurrent.CountDownLatch;

import org.anddev.andengine.util.Callback;

/**
 * Marks the level complete and applies the extra unlocks before releasing the latch.
 */
final class  ProgressCallback  implements Callback
{
  private final CountDownLatch  latch;

  private LoadWaitTask  context;


  ProgressCallback(LoadWaitTask trigger, CountDownLatch latch) {
    this.context = trigger;
    this.latch = latch;
  }

  public void  onCallback(Object sender) {
    context.trigger.level.game.progress.completeLevel(context.trigger.level.number);
    // finishing some levels also unlocks a later one
    if (context.trigger.level.number == 15) {
      context.trigger.level.game.progress.unlockLevel(20);
    }
    if (context.trigger.level.number == 35) {
      context.trigger.level.game.progress.unlockLevel(40);
    }
    if (context.trigger.level.number == 48) {
      context.trigger.level.game.progress.unlockLevel(55);
    }

    // Counted down last, so a thread waiting on the latch sees every progress change already made.
    latch.countDown();
  }
}
