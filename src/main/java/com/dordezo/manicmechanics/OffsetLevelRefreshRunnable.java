package com.dordezo.manicmechanics;

import com.dordezo.manicmechanics.info.LevelListingInfo;

/**
 * Task to execute to add a downloaded level to the database
 * with an offset
 * 
 * @see LevelListingInfo
 * @see LevelDatabase
 */
final class OffsetLevelRefreshRunnable implements Runnable {
	private LevelDatabase repository;
	private final LevelListingInfo info;
	
	OffsetLevelRefreshRunnable(LevelDatabase repository, LevelListingInfo info) {
		this.repository = repository;
		this.info = info;
	}
	
	public final void run() {
		// Same insert as OffsetLevelAddRunnable: listing number 5 is stored as 1005, and the
		// listing id is dropped.
		repository.insertLevel(info.number + 1000, info.title, info.description, repository.getTempLevelXml(info.id), info.version);
	}
}
