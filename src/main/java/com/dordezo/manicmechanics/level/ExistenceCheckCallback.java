package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.utils.BooleanHolder;

import org.anddev.andengine.util.Callback;

/**
 * The existence check uses the name and description given here. If they already exist, only result
 * is set to true. Otherwise result is left unchanged.
 */
final class ExistenceCheckCallback implements Callback {
	private final String levelName;
	private final String levelDesc;
	private final BooleanHolder result;
	private SaveCheckCallable context;

	ExistenceCheckCallback(final SaveCheckCallable context, final String levelName, final String levelDesc, final BooleanHolder result) {
		this.context = context;
		this.levelName = levelName;
		this.levelDesc = levelDesc;
		this.result = result;
	}

	@Override
	public final void onCallback(Object object) {
		if (this.context.manager.loader.hasCustomLevel(levelName, levelDesc)) {
			result.value = true;
			String message = "already exist: " + levelName + " desc: " + levelDesc;
			String currentMessage = "already exist, this: " + this.context.manager.level.levelName + " desc: " + this.context.manager.level.levelDescription;
		} else {
			// The name is free: result stays false and SaveResultCallback saves the level under it.
		}
	}

}
