/*
 * A Callable that reads a custom level's XML by name and description, loads it into the level
 * through LevelManager.loadLevelXml, and marks both the returned info and the level as custom; it
 * returns null.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.info.LevelStateInfo;

import java.util.concurrent.Callable;

final class MarkCustomLevelTask implements Callable<Void> {
	private AsyncStateLoadCallback context;
	private final String levelName;
	private final String levelDesc;

	MarkCustomLevelTask(final AsyncStateLoadCallback context, final String levelName, final String levelDesc) {
		this.context = context;
		this.levelName = levelName;
		this.levelDesc = levelDesc;
	}

	@Override
	public final Void call() {
		String xml = this.context.owner.loader.getCustomLevelXmlByTitle(levelName, levelDesc);
		LevelStateInfo info = LevelManager.loadLevelXml(this.context.owner, xml);
		info.isCustom = true;
		this.context.owner.level.customLevel = true;
		return null;
	}

}
