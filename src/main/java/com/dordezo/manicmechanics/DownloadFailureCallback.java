/*
 * Shows a long toast on the level list saying the custom level download did not finish; the
 * failure value passed in is not read.
 */
package com.dordezo.manicmechanics;

import android.widget.Toast;

import com.dordezo.manicmechanics.menus.CustomLevelList;

import org.anddev.andengine.util.Callback;

final class DownloadFailureCallback implements Callback {
	private final CustomLevelList list;
	
	DownloadFailureCallback(LevelManager service, CustomLevelList list) {
		this.list = list;
	}
	
	public final void onCallback(Object r) {
		Toast.makeText(this.list, "Downloading wasn't complete, try again later", Toast.LENGTH_LONG).show();
	}
}
