/*
 * Runs on its own thread so that the level session is loaded before the unlock task proceeds. If
 * progress or loading is not done, it calls loadSession with a callback that holds the latch;
 * otherwise it counts the latch down at once.
 */
package com.dordezo.manicmechanics.physics;

import java.util.concurrent.CountDownLatch;

final class LoadWaitTask
implements Runnable
{
    final SoundTrigger trigger;
    private final CountDownLatch readyLatch;
    
    
    LoadWaitTask(SoundTrigger trigger, CountDownLatch readyLatch)
    {
        this.trigger = trigger;
        this.readyLatch = readyLatch;
    }
    

    @Override
    public final void run()
    {
        if (!trigger.level.progressDone)
        {
            trigger.level.levelManager.loadSession(new ProgressCallback(this, readyLatch));
        } 
        else if (!trigger.level.loadDone)
        {
            trigger.level.levelManager.loadSession(new LoadLatchCallback(this, readyLatch));
        }
        else
        {
            readyLatch.countDown();
        }
    }
}
