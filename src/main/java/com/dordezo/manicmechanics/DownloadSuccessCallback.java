/*
 * Reports the outcome of a custom level download on the level list screen as a long toast.
 */
package com.dordezo.manicmechanics;

import android.widget.Toast;

import com.dordezo.manicmechanics.menus.CustomLevelList;

import org.anddev.andengine.util.Callback;

/*
 * DOWNLOADS OF CUSTOM LEVELS ---
 */

final class DownloadSuccessCallback implements Callback {
	private final CustomLevelList list;
	
	DownloadSuccessCallback(LevelManager service, CustomLevelList list) {
		this.list = list;
	}
	
	public final void onCallback(Object r) {
		// The argument is cast to Integer, so the task paired with this callback must return an
		// Integer count, as the download callable does.
		Integer result = (Integer) r;
		
		if (result > 0) {
			Toast.makeText(this.list, "Downloaded " + result + " new custom levels", Toast.LENGTH_LONG).show();
			
			// Only a positive count refreshes the list, because nothing new was stored otherwise.
			this.list.refreshList();
		} else {
			Toast.makeText(this.list, "There are no new levels available, check again later.", Toast.LENGTH_LONG).show();
		}
	}
}
