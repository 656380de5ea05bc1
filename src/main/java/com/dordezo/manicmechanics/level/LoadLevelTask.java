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
		final String xml = this.context.owner.loader.getLevelXml(levelNumber);
		LevelStateInfo info = LevelManager.loadLevelXml(this.context.owner, xml);
		info.isCustom = false;
		this.context.owner.level.customLevel = false;
		info.number = levelNumber;
		this.context.owner.level.levelNumber = levelNumber;
		// The title and description come from the XML, so the info dialog shows them and the next
		// save writes them back.
		this.context.owner.level.levelName = info.title;
		this.context.owner.level.levelDescription = info.description;
		return null;
	}

}
