/*
 * Unlike AndEngine's entity, it holds only visibility, and its managed update does nothing.
 */
package org.anddev.andengine.entity;

/**
 * Stand-in for AndEngine's base entity (see README, stubs/).
 */
public abstract class Entity implements IEntity {
	private boolean mVisible = true;

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public final void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}
}
