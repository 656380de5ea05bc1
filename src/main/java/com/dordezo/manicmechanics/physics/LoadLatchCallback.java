package com.dordezo.manicmechanics.physics;

import java.util.concurrent.CountDownLatch;

import org.anddev.andengine.util.Callback;

/**
 * Saves the level's score and rating, then releases the latch so the waiting thread continues.
 */
final class  LoadLatchCallback  implements Callback
{
  private final CountDownLatch  latch;
  private LoadWaitTask  context;


  LoadLatchCallback(LoadWaitTask trigger, CountDownLatch latch)   {
    this.context = trigger;
    this.latch = latch;
  }

  public void  onCallback(Object sender)  {
    context.trigger.level.game.progress.saveResult(context.trigger.level.score, context.trigger.level.rating);
    latch.countDown();
  }
}
