package org.anddev.andengine.extension.physics.box2d;

import java.util.List;

import org.anddev.andengine.entity.shape.Shape;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * Stand-in for AndEngine's PhysicsFactory (see README, stubs/): fixture definitions and bodies made
 * from shapes. A body sits on the shape's rotation centre and has the shape's rotation; sizes are
 * the shape's scaled ones; pixels become metres at 32 a metre.
 */
public class PhysicsFactory {
	/** Three points closer to a line than this (twice the triangle's area, in square metres) make no fixture. */
	private static final float MINIMUM_DOUBLE_AREA = 1.0e-6f;

	protected PhysicsFactory() {
	}

	/** A fixture definition with the given density, elasticity (restitution) and friction. */
	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/** A body with one circle fixture whose radius is half the shape's scaled width. */
	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Body body = pPhysicsWorld.createBody(createBodyDef(pShape, pBodyType));

		final CircleShape circleShape = new CircleShape();
		circleShape.setRadius(pShape.getWidthScaled() * 0.5f / PhysicsWorld.PIXELS_PER_METER);
		pFixtureDef.shape = circleShape;
		body.createFixture(pFixtureDef);
		circleShape.dispose();
		pFixtureDef.shape = null;

		return body;
	}

	/**
	 * A body with one polygon fixture per triangle. The list holds three points per triangle, in
	 * metres about the shape's rotation centre (as EarClippingTriangulator gives them); each is put
	 * counter-clockwise for Box2D, and triangles without area are skipped.
	 */
	public static Body createTrianglulatedBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final List<Vector2> pTriangleVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		if(pTriangleVertices.size() % 3 != 0) {
			throw new IllegalArgumentException("The triangle list holds " + pTriangleVertices.size() + " points, not three per triangle.");
		}
		final Body body = pPhysicsWorld.createBody(createBodyDef(pShape, pBodyType));

		final Vector2[] triangle = new Vector2[3];
		for(int i = 0; i < pTriangleVertices.size(); i += 3) {
			final Vector2 a = pTriangleVertices.get(i);
			final Vector2 b = pTriangleVertices.get(i + 1);
			final Vector2 c = pTriangleVertices.get(i + 2);
			final float doubleArea = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
			if(Math.abs(doubleArea) < MINIMUM_DOUBLE_AREA) {
				continue;
			}
			triangle[0] = a;
			if(doubleArea > 0) {
				triangle[1] = b;
				triangle[2] = c;
			} else {
				triangle[1] = c;
				triangle[2] = b;
			}

			final PolygonShape polygonShape = new PolygonShape();
			polygonShape.set(triangle);
			pFixtureDef.shape = polygonShape;
			body.createFixture(pFixtureDef);
			polygonShape.dispose();
		}
		pFixtureDef.shape = null;

		return body;
	}

	private static BodyDef createBodyDef(final Shape pShape, final BodyType pBodyType) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.x = (pShape.getX() + pShape.getRotationCenterX()) / PhysicsWorld.PIXELS_PER_METER;
		bodyDef.position.y = (pShape.getY() + pShape.getRotationCenterY()) / PhysicsWorld.PIXELS_PER_METER;
		bodyDef.angle = MathUtils.degreesToRadians * pShape.getRotation();
		return bodyDef;
	}
}
