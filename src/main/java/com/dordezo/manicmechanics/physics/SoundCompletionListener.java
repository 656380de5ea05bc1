/*
 * Releases the trigger's MediaPlayer when playback ends and clears the field; if the field is
 * already null, nothing happens.
 */
package com.dordezo.manicmechanics.physics;

import android.media.MediaPlayer;

final class SoundCompletionListener
implements MediaPlayer.OnCompletionListener
{
    private SoundTrigger trigger;
    
    
    SoundCompletionListener(SoundTrigger trigger)
    {
        this.trigger = trigger;
    }
    

    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        if (trigger.player != null)
        {
            trigger.player.release();
            trigger.player = null;
        }
    }
}
