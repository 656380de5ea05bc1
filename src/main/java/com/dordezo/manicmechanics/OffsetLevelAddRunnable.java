package com.dordezo.manicmechanics;

import com.dordezo.manicmechanics.info.LevelListingInfo;

/**
 * Task to execute to add a downloaded level to the database
 * with an offset
 * 
 * @see LevelListingInfo
 * @see LevelDatabase
 */
final class OffsetLevelAddRunnable implements Runnable {
	private LevelDatabase repository;
	private final LevelListingInfo info;
	
	OffsetLevelAddRunnable(LevelDatabase repository, LevelListingInfo info) {
		this.repository = repository;
		this.info = info;
	}
	
	public final void run() {
		// Numbers are shifted by 1000, so listing number 5 is stored as 1005. The listing id is
		// not kept.
		repository.insertLevel(info.number + 1000, info.title, info.description, repository.getTempLevelXml(info.id), info.version);
	}
}
