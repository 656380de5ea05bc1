package com.dordezo.manicmechanics;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Task to execute to copy the level files of the repository
 * 
 * @see java.util.concurrent.Callable
 * @see LevelDatabase#copyLevelsToExternal
 */
final class FlushRepositoryTask implements Callable {
	private LevelDatabase repository;
	
	FlushRepositoryTask(LevelDatabase repository) {
		this.repository = repository;
	}
	
	/**
	 * Any IOException from the copy propagates to whoever runs the task. On success it always
	 * returns null.
	 */
	public final Object call() throws IOException {
		repository.copyLevelsToExternal();
		return null;
	}
}
