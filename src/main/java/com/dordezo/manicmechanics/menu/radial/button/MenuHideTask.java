/*
 * Runnable posted by scheduleHide that hides the button snapshot taken at that time and empties
 * the live list, unless a later showButtons has reset hiding.
 */
package com.dordezo.manicmechanics.menu.radial.button;

import com.dordezo.manicmechanics.Level;

import java.util.ArrayList;

final class MenuHideTask implements Runnable {
	private RadialMenu menu;
	
	private final Level level;
	private final ArrayList buttons;

	MenuHideTask(RadialMenu menu, Level level, ArrayList buttons) {
		this.menu = menu;
		this.level = level;
		this.buttons = buttons;
	}
	
	public final void run() {
		// skip if the menu was shown again in the meantime
		if(menu.buttons != null && menu.hiding) {
			menu.hideButtons(buttons);
			menu.buttons.clear();
		}
	}
}
