/*
 * Runnable that redraws the goal controller's link renderer: it hides the current link, then draws
 * one from the given item to the stored screen point.
 */
package com.dordezo.manicmechanics.drag;

import com.dordezo.manicmechanics.level.ItemSprite;

final class MoveCenterTask implements Runnable {
	private final ItemSprite body;
	private final float centerX, centerY;
	
	private GoalDragController owner;

	MoveCenterTask(GoalDragController owner, ItemSprite draggedBody, float screenCenterX, float screenCenterY) {
		this.owner = owner;
		this.body = draggedBody;
		this.centerX = screenCenterX;
		this.centerY = screenCenterY;
	}

	@Override
	public final void run() {
		owner.linkRenderer.hide();
		owner.linkRenderer.drawLink(body, centerX, centerY);
	}
}
