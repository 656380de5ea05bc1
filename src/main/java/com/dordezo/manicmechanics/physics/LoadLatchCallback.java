package com.dordezo.manicmechanics.physics;

import java.util.concurrent.CountDownLatch;

import org.anddev.andengine.util.Callback;

/**
 * Marks the custom level complete, then releases the latch so the waiting thread continues.
 */
final class  LoadLatchCallback  implements Callback
{
  private final CountDownLatch  latch;
  private LoadWaitTask  context;


  LoadLatchCallback(LoadWaitTask task, CountDownLatch latch)   {
    this.context = task;
    this.latch = latch;
  }

  public void  onCallback(Object sender)  {
    // The database keeps no score or rating; a custom level records its completion by title.
    context.trigger.level.levelManager.loader.completeCustomLevel(context.trigger.level.levelName, context.trigger.level.levelDescription);
    latch.countDown();
  }
}
