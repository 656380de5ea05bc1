package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

/**
 * Stand-in for AndEngine's IShape (see README, stubs/): a touchable thing with a position, a size,
 * a rotation and a scale about their centres, an alpha, and modifiers that change it over time.
 */
public interface IShape extends IEntity, ITouchArea {
	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public float getWidth();

	public float getHeight();

	public float getWidthScaled();

	public float getHeightScaled();

	public float getRotation();

	public void setRotation(final float pRotation);

	public float getRotationCenterX();

	public float getRotationCenterY();

	public float getScaleX();

	public float getScaleY();

	public void setScale(final float pScale);

	public void setAlpha(final float pAlpha);

	public void addShapeModifier(final IShapeModifier pShapeModifier);

	public boolean removeShapeModifier(final IShapeModifier pShapeModifier);

	public void clearShapeModifiers();
}
