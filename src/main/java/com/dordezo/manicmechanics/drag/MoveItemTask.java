/*
 * Runnable that hides the goal controller's link renderer, then shows it again at the given item.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.level.ItemSprite;

final class MoveItemTask implements Runnable {
	private final ItemSprite body;
	
	private GoalDragController owner;

	MoveItemTask(GoalDragController owner, ItemSprite body) {
		this.owner = owner;
		this.body = body;
	}

	@Override
	public final void run() {
		owner.linkRenderer.hide();
		owner.linkRenderer.showAtItem(body);
	}
}
