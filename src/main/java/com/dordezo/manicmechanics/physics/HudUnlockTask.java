/*
 * Finishes a level after a trigger fires. It waits two seconds, then blocks until the load latch
 * opens. It then marks the level completed and succeeded, stops the physics update, toggles the
 * menu button and blocks input.
 */
package com.dordezo.manicmechanics.physics;

import com.dordezo.manicmechanics.PausableEngine;

import java.util.concurrent.CountDownLatch;

final class HudUnlockTask
implements Runnable
{
    private SoundTrigger trigger;
    private final CountDownLatch readyLatch;
    
    
    HudUnlockTask(SoundTrigger trigger, CountDownLatch readyLatch)
    {
        this.trigger = trigger;
        this.readyLatch = readyLatch;
    }
    

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(2000L);
            readyLatch.await();
            // The menu button then offers the level-complete dialog.
            trigger.level.completed = true;
            trigger.level.succeeded = true;
            // Unregistering the physics world from the scene's updates halts the simulation.
            trigger.level.getEngine().getScene().unregisterUpdateHandler(trigger.level.physicsWorld);
            trigger.level.hud.menu.bigButton.setToggled(true);
            trigger.level.hud.menu.bigButton.forceRelease();
            PausableEngine engine = (PausableEngine)trigger.level.getEngine();
            if (!engine.inputBlocked) {
                engine.inputBlocked = true;
            }
            trigger.active = false;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // State 5 is set in finally, so it is reached even when the wait is interrupted.
            trigger.level.setState(5);
        }
    }
}
