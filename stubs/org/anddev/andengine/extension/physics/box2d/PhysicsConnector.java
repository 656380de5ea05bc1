package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.Shape;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Stand-in for AndEngine's PhysicsConnector (see README, stubs/): ties a shape to a body. After
 * each world step it puts the shape so that its rotation centre sits on the body's position (at 32
 * pixels a metre) and turns it to the body's angle in degrees, as its flags say. The two velocity
 * flags are kept, but the shape's velocities are left alone (every caller passes false).
 */
public class PhysicsConnector implements IUpdateHandler {
	protected final Shape mShape;
	protected final Body mBody;

	protected final boolean mUpdatePosition;
	protected final boolean mUpdateRotation;
	protected final boolean mUpdateLinearVelocity;
	protected final boolean mUpdateAngularVelocity;

	public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation, final boolean pUpdateLinearVelocity, final boolean pUpdateAngularVelocity) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
		this.mUpdateLinearVelocity = pUpdateLinearVelocity;
		this.mUpdateAngularVelocity = pUpdateAngularVelocity;
	}

	public Shape getShape() {
		return this.mShape;
	}

	public Body getBody() {
		return this.mBody;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if(this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * PhysicsWorld.PIXELS_PER_METER - this.mShape.getRotationCenterX(),
					position.y * PhysicsWorld.PIXELS_PER_METER - this.mShape.getRotationCenterY());
		}
		if(this.mUpdateRotation) {
			this.mShape.setRotation(MathUtils.radiansToDegrees * this.mBody.getAngle());
		}
	}
}
