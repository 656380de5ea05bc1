package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's IShape (see README, stubs/).
 */
public interface IShape extends IEntity {
	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public float getWidth();

	public float getHeight();

	public float getRotation();

	public void setRotation(final float pRotation);
}
