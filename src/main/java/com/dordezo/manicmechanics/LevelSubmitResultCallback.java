/*
 * Shows whether a level submission e-mail was sent, then deletes the exported level file. It reads
 * the failure flag the submit task left in the shared holder rather than the callback argument.
 */
package com.dordezo.manicmechanics;

import android.app.Activity;
import android.widget.Toast;

import com.dordezo.manicmechanics.utils.BooleanHolder;

import org.anddev.andengine.util.Callback;

final class LevelSubmitResultCallback implements Callback {
	private LevelManager service;
	private final BooleanHolder result;
	private final Activity activity;
	
	private final String levelName;
	
	LevelSubmitResultCallback(LevelManager service, BooleanHolder result, Activity activity, String levelName) {
		this.service = service;
		this.result = result;
		this.activity = activity;
		this.levelName = levelName;
	}
	
	public final void onCallback(Object r) {
		// True means failure: the submit task sets it when send returns false or throws.
		if (this.result.value) {
			Toast.makeText(this.activity, "Could not send the level, try again later.", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity, "Level \"" + this.levelName + "\" was sent successfully.", Toast.LENGTH_LONG).show();
		}
		
		// Deletion runs on both outcomes, so the exported file is removed whether or not sending
		// worked.
		LevelManager.deleteExportedLevel(this.activity, this.levelName);
	}
}
