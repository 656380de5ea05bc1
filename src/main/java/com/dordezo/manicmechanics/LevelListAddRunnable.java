package com.dordezo.manicmechanics;

import com.dordezo.manicmechanics.info.LevelListingInfo;

/**
 * Task to execute to update a level in the database with its downloaded data
 * 
 * @see LevelListingInfo
 * @see LevelDatabase
 */
final class LevelListAddRunnable implements Runnable {
	private LevelDatabase repository;
	private final LevelListingInfo info;
	
	LevelListAddRunnable(LevelDatabase repository, LevelListingInfo info) {
		this.repository = repository;
		this.info = info;
	}
	
	public final void run() {
		// Updates the existing entry in place, using the temporary XML stored under the listing's
		// id.
		repository.updateLevel(info, repository.getTempLevelXml(info.id));
	}
}
