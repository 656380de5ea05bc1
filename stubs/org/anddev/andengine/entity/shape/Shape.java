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
 * Each update steps the shape's own motion (velocity, acceleration and angular velocity, while
 * setUpdatePhysics is on) and then its modifiers; a modifier that finishes is dropped. Every
 * setPosition, whoever calls it (the code, the motion, a modifier), ends in onPositionChanged().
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

	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;

	protected boolean mUpdatePhysics = true;
	protected float mVelocityX;
	protected float mVelocityY;
	protected float mAccelerationX;
	protected float mAccelerationY;
	protected float mAngularVelocity;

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

	public void setSize(final float pWidth, final float pHeight) {
		this.setWidth(pWidth);
		this.setHeight(pHeight);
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

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public boolean isScaled() {
		return this.mScaleX != 1 || this.mScaleY != 1;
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

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public boolean isUpdatePhysics() {
		return this.mUpdatePhysics;
	}

	/**
	 * Off, the shape's own velocities no longer move it (a physics connector does instead).
	 */
	public void setUpdatePhysics(final boolean pUpdatePhysics) {
		this.mUpdatePhysics = pUpdatePhysics;
	}

	public float getVelocityX() {
		return this.mVelocityX;
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public float getAccelerationX() {
		return this.mAccelerationX;
	}

	public float getAccelerationY() {
		return this.mAccelerationY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	public float getAngularVelocity() {
		return this.mAngularVelocity;
	}

	public void setAngularVelocity(final float pAngularVelocity) {
		this.mAngularVelocity = pAngularVelocity;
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

	public int getShapeModifierCount() {
		synchronized(this.mShapeModifiers) {
			return this.mShapeModifiers.size();
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(this.mUpdatePhysics) {
			this.updatePhysics(pSecondsElapsed);
		}
		this.updateShapeModifiers(pSecondsElapsed);
	}

	private void updatePhysics(final float pSecondsElapsed) {
		if(this.mAccelerationX != 0 || this.mAccelerationY != 0) {
			this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
			this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		}
		if(this.mAngularVelocity != 0) {
			this.setRotation(this.mRotation + this.mAngularVelocity * pSecondsElapsed);
		}
		if(this.mVelocityX != 0 || this.mVelocityY != 0) {
			this.setPosition(this.mX + this.mVelocityX * pSecondsElapsed, this.mY + this.mVelocityY * pSecondsElapsed);
		}
	}

	private void updateShapeModifiers(final float pSecondsElapsed) {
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
			if(shapeModifier.isFinished() && shapeModifier.isRemoveWhenFinished()) {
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
	 * Where a local point (0..width, 0..height) of this shape lands in the scene.
	 */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// Scale about the scale centre
		float x = (pX - this.mScaleCenterX) * this.mScaleX + this.mScaleCenterX;
		float y = (pY - this.mScaleCenterY) * this.mScaleY + this.mScaleCenterY;
		// Rotate clockwise (y down) about the rotation centre
		if(this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float)Math.cos(radians);
			final float sin = (float)Math.sin(radians);
			final float dX = x - this.mRotationCenterX;
			final float dY = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dX * cos - dY * sin;
			y = this.mRotationCenterY + dX * sin + dY * cos;
		}
		return new float[] { this.mX + x, this.mY + y };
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

	public void reset() {
		super.reset();
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRed = 1;
		this.mGreen = 1;
		this.mBlue = 1;
		this.mAlpha = 1;
		this.mVelocityX = 0;
		this.mVelocityY = 0;
		this.mAccelerationX = 0;
		this.mAccelerationY = 0;
		this.mAngularVelocity = 0;
		this.clearShapeModifiers();
	}
}
