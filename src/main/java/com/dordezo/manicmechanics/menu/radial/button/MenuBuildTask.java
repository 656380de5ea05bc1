/*
 * Runnable posted by RadialMenu.scheduleShow to the update thread; it builds the menu and then
 * clears scheduled, so the next scheduleShow posts a fresh task.
 */
package com.dordezo.manicmechanics.menu.radial.button;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;

final class MenuBuildTask implements Runnable {
	private RadialMenu menu;

	private final Level level;
	private final ItemSprite block;
	private final ItemProperties properties;

	MenuBuildTask(RadialMenu menu, Level level, ItemSprite block, ItemProperties properties) {
		this.menu = menu;
		this.level = level;
		this.block = block;
		this.properties = properties;
	}

	public final void run() {
		this.menu.showButtons(level, block, properties);
		this.menu.scheduled = false;
	}
}
