package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.info.LevelStateInfo;

import java.util.concurrent.Callable;

/**
 * Loads the XML for a numbered slot and marks both the info and the level as not custom. The
 * number is stored in both, so a later LevelSaveCallback writes back to this slot.
 */
final class LoadLevelTask implements Callable<Void> {
	private final int levelNumber;
	private AsyncLoadCallback context;

	LoadLevelTask(final AsyncLoadCallback context, final int levelNumber) {
		this.context = context;
		this.levelNumber = levelNumber;
	}

	@Override
	public final Void call() {
		final String xml = this.context.manager.loader.getSlotXml(levelNumber);
		LevelStateInfo info = LevelManager.findInfo(this.context.manager, xml);
		info.isCustom = false;
		this.context.manager.level.customLevel = false;
		info.number = levelNumber;
		this.context.manager.level.levelNumber = levelNumber;
		return null;
	}

}
