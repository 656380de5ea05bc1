package com.dordezo.manicmechanics;

import android.content.Intent;
import android.os.Bundle;

import com.dordezo.manicmechanics.menus.AESplash;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Task to execute after the splash screen
 */
final class SplashTimerCallback implements ITimerCallback {
	private MainActivity activity;
	
	/**
	 * Creates a new task to execute the transition from the splash screen
	 * 
	 * @param activity The app context
	 */
	SplashTimerCallback(MainActivity activity) {
		this.activity = activity;
	}

	public final void onTimePassed(TimerHandler t) {
		Intent i = new Intent(activity.context, AESplash.class);
		
		Bundle b = new Bundle();
		
        // Extras are looked up by key, so the order of these puts does not matter. Only the key
        // and value pairs must stay as given.
        b.putInt("int1", 37);
        b.putInt("int4", 62);
        b.putInt("int2", 109);
        b.putInt("int3", 86);
        
        i.putExtras(b);
		
		// Start the next activity and close this one
		activity.context.startActivity(i);
		// Finishing after starting the next screen takes the splash off the back stack, so Back
		// does not return to it.
		activity.context.finish();
	}
}
