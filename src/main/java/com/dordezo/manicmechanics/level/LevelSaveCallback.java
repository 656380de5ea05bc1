/*
 * Completes a level save: it turns the stored LevelStateInfo into XML, writes it either as a
 * custom level or over the numbered built-in level, restarts the engine, and then calls the
 * wrapped callback with null.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.info.LevelStateInfo;

import org.anddev.andengine.util.Callback;

final class LevelSaveCallback implements Callback {
	private final LevelStateInfo info;
	private final Callback callback;
	private ReadInfoCallable context;

	LevelSaveCallback(final ReadInfoCallable context, final LevelStateInfo info, final Callback callback) {
		this.context = context;
		this.info = info;
		this.callback = callback;
	}

	@Override
	public final void onCallback(Object param) {
		final String xml = LevelStateInfo.infoToXml(info);
		// The level's customLevel flag picks the store: custom levels are keyed by name and
		// description, built-in levels by level number.
		if (this.context.owner.level.customLevel) {
			this.context.owner.loader.insertCustomLevel(this.context.owner.level.levelName, this.context.owner.level.levelDescription, xml);
		} else {
			String test = "who is null: " + this.context.owner.loader + " " + this.context.owner.level.levelNumber + " " + this.context.owner.level.levelName + " " + this.context.owner.level.levelDescription + " " + xml;
			this.context.owner.loader.updateLevelXml(this.context.owner.level.levelNumber, this.context.owner.level.levelName, this.context.owner.level.levelDescription, xml);
		}
		this.context.owner.level.getEngine().start();
		callback.onCallback(null);
	}

}
