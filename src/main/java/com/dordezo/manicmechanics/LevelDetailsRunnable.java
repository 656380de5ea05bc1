package com.dordezo.manicmechanics;

import com.dordezo.manicmechanics.info.LevelListingInfo;

/**
 * Task to execute to add a downloaded level to the database
 * 
 * @see LevelListingInfo
 * @see LevelDatabase
 */
final class LevelDetailsRunnable implements Runnable {
	private LevelDatabase repository;
	private final LevelListingInfo info;
	
	LevelDetailsRunnable(LevelDatabase repository, LevelListingInfo info) {
		this.repository = repository;
		this.info = info;
	}
	
	public final void run() {
		// Unlike the offset tasks, this keeps the listing's own number and stores its id with the
		// level.
		repository.insertLevelWithId(info.number, info.title, info.description, repository.getTempLevelXml(info.id), info.version, info.id);
	}
}
