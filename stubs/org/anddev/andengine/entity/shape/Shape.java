package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Shape (see README, stubs/): a position (its top left), a size, a
 * rotation and scale about their centres (the middle by default).
 * <p>
 * A local point (0..width, 0..height) lands in the scene as it would be drawn: scaled about the
 * scale centre, rotated clockwise (degrees, y down) about the rotation centre, then moved by the
 * position. contains() and the local coordinates of touches use the inverse of that.
 * <p>
 * A shape has no motion of its own here (its velocities are zero; physics connectors move it).
 * Each update steps its modifiers; a modifier that finishes is dropped. Every setPosition, whoever
 * calls it (the code, a modifier, a connector), ends in onPositionChanged().
 */
public abstract class Shape extends Entity implements IShape {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mRotation = 0;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;

	protected float mAlpha = 1;

	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mRotationCenterX = pWidth * 0.5f;
		this.mRotationCenterY = pHeight * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
		this.onPositionChanged();
	}

	/**
	 * Called after every setPosition.
	 */
	protected void onPositionChanged() {
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	/**
	 * The centres stay where they are.
	 */
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getRotationCenterX() {
		return this.mRotationCenterX;
	}

	public float getRotationCenterY() {
		return this.mRotationCenterY;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	public float getScaleCenterY() {
		return this.mScaleCenterY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	/**
	 * The shape has no motion of its own to turn off.
	 */
	public void setUpdatePhysics(final boolean pUpdatePhysics) {
	}

	public float getVelocityX() {
		return 0;
	}

	public float getVelocityY() {
		return 0;
	}

	public float getAngularVelocity() {
		return 0;
	}

	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		synchronized(this.mShapeModifiers) {
			this.mShapeModifiers.add(pShapeModifier);
		}
	}

	public boolean removeShapeModifier(final IShapeModifier pShapeModifier) {
		synchronized(this.mShapeModifiers) {
			return this.mShapeModifiers.remove(pShapeModifier);
		}
	}

	public void clearShapeModifiers() {
		synchronized(this.mShapeModifiers) {
			this.mShapeModifiers.clear();
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		final ArrayList<IShapeModifier> shapeModifiers;
		synchronized(this.mShapeModifiers) {
			if(this.mShapeModifiers.isEmpty()) {
				return;
			}
			// A copy, so that a modifier or its listener may add or remove modifiers
			shapeModifiers = new ArrayList<IShapeModifier>(this.mShapeModifiers);
		}
		for(final IShapeModifier shapeModifier : shapeModifiers) {
			shapeModifier.onUpdateShape(pSecondsElapsed, this);
			if(shapeModifier.isFinished()) {
				this.removeShapeModifier(shapeModifier);
			}
		}
	}

	/**
	 * Nothing is drawn by this stand-in.
	 */
	public void onDraw(final GL10 pGL, final Camera pCamera) {
	}

	/**
	 * The local point of this shape that lands on a scene point; null when a scale of zero makes
	 * it undefined.
	 */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		if(this.mScaleX == 0 || this.mScaleY == 0) {
			return null;
		}
		float x = pX - this.mX;
		float y = pY - this.mY;
		if(this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float)Math.cos(radians);
			final float sin = (float)Math.sin(radians);
			final float dX = x - this.mRotationCenterX;
			final float dY = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dX * cos + dY * sin;
			y = this.mRotationCenterY - dX * sin + dY * cos;
		}
		x = (x - this.mScaleCenterX) / this.mScaleX + this.mScaleCenterX;
		y = (y - this.mScaleCenterY) / this.mScaleY + this.mScaleCenterY;
		return new float[] { x, y };
	}

	/**
	 * Whether a scene point lies on the shape's rectangle as it is placed, rotated and scaled
	 * (edges included).
	 */
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		if(local == null) {
			return false;
		}
		final float epsilon = 1e-3f;
		return local[0] >= -epsilon && local[0] <= this.getWidth() + epsilon && local[1] >= -epsilon && local[1] <= this.getHeight() + epsilon;
	}

	/**
	 * A touch on this shape, with its local coordinates; true when handled. Not handled here.
	 */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
