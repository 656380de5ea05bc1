/*
 * Builds Box2D bodies for AndEngine shapes and supplies vertex outlines for polygon fixtures,
 * adding static helpers on top of PhysicsFactory. Pixel sizes and positions are divided by 32 to
 * get meters. A body is placed at the shape's rotation centre, and the shape's current linear and
 * angular velocity are copied onto it. rectangleVertices takes half-extents, while the other
 * outline helpers take a full width and height and return vertices centred on the origin in those
 * same units. Dummy bodies are tagged "isDummy" so that DummyContactFilter keeps them out of
 * collisions.
 */
package com.dordezo.manicmechanics.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public final class  PhysicsBodies  extends PhysicsFactory
{
  public static Body  createBody(PhysicsWorld world, Shape shape, BodyDef.BodyType type, FixtureDef def)   {
    // Uses the scaled size: a 64 by 16 shape at scale 2 gets a 128 by 32 pixel box, which is 4 by
    // 1 meters.
    return createScaledBody(world, shape, shape.getWidthScaled(), shape.getHeightScaled(), type, def);
  }

  public static Body  createScaledBody(PhysicsWorld mPhysicsWorld, Shape shape, float mWidth, float mHeight, BodyDef.BodyType mBodyType, FixtureDef mFixtureDef)
  {
    // Half-extents in meters: a 128 by 16 pixel size gives corners at plus or minus 2 and 0.25.
    Vector2[] mVectors = rectangleVertices(0.5f * mWidth / 32.0f, 0.5f * mHeight / 32.0f);
    return createPolygonBody(mPhysicsWorld, shape, mBodyType, mVectors, mFixtureDef, 32.0f);
  }

  public static Vector2[] rectangleVertices(float halfWidth, float halfHeight) {
    // The corners run counter-clockwise with y pointing up, which is the winding Box2D polygons
    // use.
    return new Vector2[]{new Vector2(-halfWidth, -halfHeight), new Vector2(halfWidth, -halfHeight), new Vector2(halfWidth, halfHeight), new Vector2(-halfWidth, halfHeight)};
  }

  public static Vector2[] trapezoidVertices(float w, float h) {
    // Both the x and y of the narrow edge are scaled by 0.59375. With w 64 and h 32, x is 19 and y
    // is 9.5, so the vertices are (-19,-9.5), (19,-9.5), (32,16), (-32,16).
    float x = 0.59375f * w / 2.0f;
    float y = 0.59375f * h / 2.0f;
    w /= 2.0f;
    h /= 2.0f;
    return new Vector2[]{new Vector2(-x, -y), new Vector2(x, -y), new Vector2(w, h), new Vector2(-w, h)};
  }

  public static Vector2[] pedestalVertices(float w, float h) {
    w /= 2.0f;
    h /= 2.0f;
    // Each x is a fraction of the half-width over 24.5, and each y a fraction of the half-height
    // over 32. With w 49 and h 64 the numerators become the coordinates exactly; for example, the
    // first vertex is (-21.5,-7).
    return new Vector2[]{new Vector2(-21.5f * w / 24.5f, -7.0f * h / 32.0f), new Vector2(-17.5f * w / 24.5f, -7.0f * h / 32.0f), new Vector2(-12.5f * w / 24.5f, 25.0f * h / 32.0f), new Vector2(12.5f * w / 24.5f, 25.0f * h / 32.0f), new Vector2(17.5f * w / 24.5f, -7.0f * h / 32.0f), new Vector2(21.5f * w / 24.5f, -7.0f * h / 32.0f), new Vector2(16.5f * w / 24.5f, 29.0f * h / 32.0f), new Vector2(-16.5f * w / 24.5f, 29.0f * h / 32.0f)};
  }

  public static Vector2[] bulbVertices(float w, float h) {
    w /= 2.0f;
    h /= 2.0f;
    // Same scheme with x over 95 and y over 109. With w 190 and h 218 the numerators come out
    // unchanged; for example, the last vertex is (-95,-54).
    return new Vector2[]{new Vector2(-91.0f * w / 95.0f, -58.0f * h / 109.0f), new Vector2(-12.0f * w / 95.0f, -15.0f * h / 109.0f), new Vector2(13.0f * w / 95.0f, -15.0f * h / 109.0f), new Vector2(91.0f * w / 95.0f, -58.0f * h / 109.0f), new Vector2(95.0f * w / 95.0f, -54.0f * h / 109.0f), new Vector2(20.0f * w / 95.0f, -3.0f * h / 109.0f), new Vector2(8.0f * w / 95.0f, 19.0f * h / 109.0f), new Vector2(3.0f * w / 95.0f, 109.0f * h / 109.0f), new Vector2(-4.0f * w / 95.0f, 109.0f * h / 109.0f), new Vector2(-8.0f * w / 95.0f, 19.0f * h / 109.0f), new Vector2(-19.0f * w / 95.0f, -3.0f * h / 109.0f), new Vector2(-95.0f * w / 95.0f, -54.0f * h / 109.0f)};
  }

  public static Vector2[] stepVertices(float w, float h) {
    // Uses the full w and h directly. With w 90 and h 80, the base spans x -45 to 45 between y -40
    // and -30. The upright is 0.12222222 times 90, which is 11, on each side of centre, and it
    // rises to y 40.
    return new Vector2[]{new Vector2(-w / 2.0f, -h / 2.0f), new Vector2(w / 2.0f, -h / 2.0f), new Vector2(w / 2.0f, -0.375f * h), new Vector2(0.12222222f * w, -0.375f * h), new Vector2(0.12222222f * w, h / 2.0f), new Vector2(-0.12222222f * w, h / 2.0f), new Vector2(-0.12222222f * w, -0.375f * h), new Vector2(-w / 2.0f, -0.375f * h)};
  }

  public static Vector2[] hexagonVertices(float w, float h) {
    float halfWidth = w / 2.0f;
    float halfHeight = h / 2.0f;
    // The top and bottom edges end at 0.8766234 of the half-width: w 154 gives a cut of about 67.5
    // against a half-width of 77.
    float cut = 0.8766234f * w / 2.0f;

    return new Vector2[]{new Vector2(-cut, -halfHeight), new Vector2(cut, -halfHeight), new Vector2(halfWidth, 0.0f), new Vector2(cut, halfHeight), new Vector2(-cut, halfHeight), new Vector2(-halfWidth, 0.0f)};
  }

  /**
   * Position comes straight from x and y in pixels, not from the shape. The shape only sets the
   * radius, which is its smaller scaled side over 32. A 64 by 32 shape therefore gets a 1-meter
   * radius, a circle 64 pixels across. The fixture has density 0.5, elasticity 0.1 and friction
   * 0.1.
   */
  public static Body  createDummyBody(PhysicsWorld world, Shape shape, float x, float y, BodyDef.BodyType bodyType)   {
    BodyDef def = new BodyDef();
    def.type = bodyType;
    def.position.x = (x / 32.0f);
    def.position.y = (y / 32.0f);
    Body b = world.createBody(def);
    // DummyContactFilter matches this exact string; changing it on one side only ends the
    // collision exclusion.
    b.setUserData("isDummy");

    CircleShape c = new CircleShape();

    FixtureDef fDef = PhysicsFactory.createFixtureDef(0.5f, 0.1f, 0.1f);
    fDef.shape = c;

    c.setRadius(Math.min(shape.getWidthScaled(), shape.getHeightScaled()) / 32.0f);
    b.createFixture(fDef);

    // Box2D copies the shape into the fixture, so the CircleShape can be disposed once
    // createFixture returns.
    c.dispose();

    return b;
  }

  /**
   * Same as createDummyBody, but with density 0.01 instead of 0.5, so a circle of the same size
   * has one fiftieth of the mass.
   */
  public static Body  createLightDummyBody(PhysicsWorld world, Shape shape, float x, float y, BodyDef.BodyType bodyType)   {
    BodyDef def = new BodyDef();
    def.type = bodyType;
    def.position.x = (x / 32.0f);
    def.position.y = (y / 32.0f);
    Body b = world.createBody(def);
    b.setUserData("isDummy");

    CircleShape c = new CircleShape();

    FixtureDef fDef = PhysicsFactory.createFixtureDef(0.01f, 0.1f, 0.1f);
    fDef.shape = c;

    c.setRadius(Math.min(shape.getWidthScaled(), shape.getHeightScaled()) / 32.0f);
    b.createFixture(fDef);

    c.dispose();

    return b;
  }

  public static Body  createPolygonBody(PhysicsWorld mPhysicsWorld, Shape shape, BodyDef.BodyType bodyType, Vector2[] vertices, FixtureDef mFixtureDef, float mPixelToMeterRatio)
  {
    BodyDef mBodyDef = new BodyDef();
    mBodyDef.type = bodyType;
    // the position always uses the default 32 pixels per meter
    mBodyDef.position.x = ((shape.getX() + shape.getRotationCenterX()) / 32.0f);
    mBodyDef.position.y = ((shape.getY() + shape.getRotationCenterY()) / 32.0f);
    mBodyDef.linearVelocity.set(shape.getVelocityX(), shape.getVelocityY());
    mBodyDef.angularVelocity = shape.getAngularVelocity();

    Body b = mPhysicsWorld.createBody(mBodyDef);

    PolygonShape mPolygonShape = new PolygonShape();
    mPolygonShape.set(vertices);
    // The caller's FixtureDef is mutated: its shape field is overwritten on every call, which lets
    // one FixtureDef be reused across bodies.
    mFixtureDef.shape = mPolygonShape;
    b.createFixture(mFixtureDef);
    mPolygonShape.dispose();

    return b;
  }

  /**
   * Delegates with a ratio of 32 pixels per meter.
   */
  public static Body  createTrianglulatedBody(PhysicsWorld mPhysicsWorld, Shape shape, List triangles, BodyDef.BodyType mBodyType, FixtureDef mFixtureDef) {
    return createTrianglulatedBody(mPhysicsWorld, shape, triangles, mBodyType, mFixtureDef, 32.0f);
  }

  public static Body  createTrianglulatedBody(PhysicsWorld mPhysicsWorld, Shape shape, List triangles, BodyDef.BodyType mBodyType, FixtureDef mFixtureDef, float mPixelToMeterRatio)
  {
    Vector2[] mTempVectors = new Vector2[3];

    BodyDef mBodyDef = new BodyDef();
    mBodyDef.type = mBodyType;
    mBodyDef.position.x = ((shape.getX() + shape.getRotationCenterX()) / mPixelToMeterRatio);
    mBodyDef.position.y = ((shape.getY() + shape.getRotationCenterY()) / mPixelToMeterRatio);
    mBodyDef.linearVelocity.set(shape.getVelocityX(), shape.getVelocityY());
    mBodyDef.angularVelocity = shape.getAngularVelocity();

    Body b = mPhysicsWorld.createBody(mBodyDef);

    int i = 0;
    // triangles is a flat list read three Vector2 entries at a time. A size not divisible by 3
    // throws IndexOutOfBoundsException on the last group, and an empty list gives a body with no
    // fixtures.
    int max = triangles.size();
    while (i < max)   {
      PolygonShape mPolygonShape = new PolygonShape();
      // Each triangle's entries are stored in reverse order, which flips their winding. One
      // fixture is created per triangle, all sharing the caller's FixtureDef.
      mTempVectors[2] = ((Vector2)triangles.get(i++));
      mTempVectors[1] = ((Vector2)triangles.get(i++));
      mTempVectors[0] = ((Vector2)triangles.get(i++));

      mPolygonShape.set(mTempVectors);
      mFixtureDef.shape = mPolygonShape;
      b.createFixture(mFixtureDef);
      mPolygonShape.dispose();
    }

    return b;
  }
}
