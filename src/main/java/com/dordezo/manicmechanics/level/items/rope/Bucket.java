/*
 * Defines a dynamic bucket item with one rope end at the top of its handle, which newBodyDef marks
 * as a goal. createBody builds a triangulated Box2D body from a pedestal outline and links it to
 * the 74x96 sprite. contains, isHit and isNearCenter answer touch tests against fixed fractions of
 * the sprite size. The rope end's scene position is cached. updateRopeAnchor recomputes it when
 * getChildren or getContactAt hands the end out after setPosition or setCenter has marked it
 * dirty. onSpawned, onActivate and onReset keep the attached rope's removal and drawn flag in step
 * with the bucket.
 */
package com.dordezo.manicmechanics.level.items.rope;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.drag.CollisionChecker;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.physics.PhysicsBodies;
import com.dordezo.manicmechanics.utils.Geometry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class Bucket extends ItemSprite
{
    /**
     * Computed once when the class loads and shared by every bucket's fixture.
     */
    private static float density = Geometry.densityFromSizes(1.3F, 62.0F, 57.0F, 4.0F);
    /**
     * Starts true so the first request for the rope end computes its position; updateRopeAnchor
     * clears it and setPosition or setCenter sets it again.
     */
    private boolean dirty = true;
    /**
     * The bucket's only rope attachment: index 0, flagged fixed.
     */
    private RopeEnd ropeEnd = new RopeEnd(this, 0, true);

    public Bucket(Level level, HudItem hudItem, float x, float y, float width, float height, TiledTextureRegion textureRegion)
    {
	// Size is fixed at 74x96 on layer 2; the width and height arguments are not used.
	super(ItemType.bucket, level, hudItem, level.getEngine().getScene().getLayer(2), x, y, 74.0F, 96.0F, textureRegion);
    }

    public static TiledTextureRegion loadRegion(BaseGameActivity activity)
    {
	Texture texture = new Texture(128, 128, TextureOptions.BILINEAR);
	TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(texture, activity, "items/bucket.png", 0, 0, 1, 1);
	activity.getEngine().getTextureManager().loadTexture(texture);
	return region;
    }

    @Override
    public final Body createBody(PhysicsWorld physicsWorld)
    {
	// Density, then elasticity 0.1 and friction 0.35.
	FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density, 0.1F, 0.35F);
	// Divides the scaled sprite size by 32, AndEngine's default pixel-to-meter ratio, so the
	// outline is in physics units.
	List vertices = Arrays.asList(PhysicsBodies.pedestalVertices(getWidthScaled() / 32.0F, getHeightScaled() / 32.0F));
	// The outline is split into triangles because Box2D polygon fixtures must be convex; the body
	// is dynamic, unlike the static hook and pulley.
	Body body = PhysicsFactory.createTrianglulatedBody(physicsWorld, this, new EarClippingTriangulator().computeTriangles(vertices), BodyDef.BodyType.DynamicBody, fixtureDef);
	setUpdatePhysics(false);
	this.locked = true;
	// The connector copies the body's position and rotation onto the sprite but not its
	// velocities.
	physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true, false, false));
	setBodyTransform(body);
	return body;
    }

    @Override
    public final ItemProperties newBodyDef()
    {
	ItemProperties properties = new ItemProperties();
	// A bucket can be the source of a goal; hooks and pulleys keep the default properties.
	properties.goal = true;
	return properties;
    }

    @Override
    protected final Vector2[] getBoundsVertices()
    {
	// Unlike createBody, this uses the unscaled pixel size, so the outline stays in sprite units.
	return PhysicsBodies.pedestalVertices(this.mWidth, this.mHeight);
    }

    @Override
    public final boolean isRemovable()
    {
	return true;
    }

    @Override
    public final List getChildren()
    {
	ArrayList children = new ArrayList();
	// Refreshes the cached anchor before the end is exposed, so callers see its position after the
	// latest move.
	updateRopeAnchor();
	children.add(this.ropeEnd);
	return children;
    }

    @Override
    public final RopeEnd getContactAt(int index)
    {
	// Only the single end's index matches; any other index gives null.
	if (index == this.ropeEnd.index)
	{
	    updateRopeAnchor();
	    return this.ropeEnd;
	}
	return null;
    }

    @Override
    public final boolean contains(float x, float y)
    {
	// Builds a rectangle from half the width and 0.609375 of half the height, then shifts it along
	// y by 0.1953125 of the height; for a 96-pixel bucket that is 29.25 and 18.75.
	Vector2[] vertices = PhysicsBodies.rectangleVertices(this.mWidth / 2.0F, 0.609375F * this.mHeight / 2.0F);
	for (int j = 0; j < vertices.length; j++)
	    vertices[j].add(0.0F, 0.1953125F * this.mHeight);
	for (int k = 0; k < vertices.length; k++)
	{
	    Vector2 vertex = vertices[k];
	    // When both offsets are set they replace position plus rotation center as the origin; if
	    // either is null the sprite position is used.
	    if ((this.offsetX != null) && (this.offsetY != null))
		vertex.set(vertex.x + this.offsetX.floatValue(), vertex.y + this.offsetY.floatValue());
	    else
		vertex.set(vertex.x + this.mX + this.mRotationCenterX, vertex.y + this.mY + this.mRotationCenterY);
	}
	float[] points = new float[vertices.length << 1];
	for (int i = 0; i < vertices.length; i++)
	{
	    points[(i << 1)] = vertices[i].x;
	    points[((i << 1) + 1)] = vertices[i].y;
	}
	// Rotates and scales the flattened points in place about the same origin chosen above.
	if ((this.offsetX != null) && (this.offsetY != null))
	    Geometry.transform(points, getRotation(), this.offsetX.floatValue(), this.offsetY.floatValue(), this.mScaleX, this.mScaleY, this.offsetX.floatValue(), this.offsetY.floatValue());
	else
	    Geometry.transform(points, getRotation(), this.mX + this.mRotationCenterX, this.mY + this.mRotationCenterY, this.mScaleX, this.mScaleY, this.mX + this.mScaleCenterX, this.mY + this.mScaleCenterY);
	return CollisionChecker.containsPoint(points, points.length, x, y);
    }

    public final boolean isHit(float x, float y)
    {
	float width = this.mWidth;
	float height = this.mHeight;
	// Trapezoid covering the bucket's body
	float[] points = transformToFloats(new Vector2[] { new Vector2(width / 2.0F * -17.5F / 24.5F, height / 2.0F * -7.0F / 32.0F), new Vector2(width / 2.0F * -12.5F / 24.5F, height / 2.0F * 25.0F / 32.0F), new Vector2(width / 2.0F * 12.5F / 24.5F, height / 2.0F * 25.0F / 32.0F), new Vector2(width / 2.0F * 17.5F / 24.5F, height / 2.0F * -7.0F / 32.0F) });
	// For a 74x96 bucket the corners lie near x -26.4, -18.9, 18.9 and 26.4, and y -10.5 and 37.5.
	// A touch outside the trapezoid still counts when isNearCenter accepts it.
	return (CollisionChecker.containsPoint(points, points.length, x, y)) || (isNearCenter(x, y));
    }

    @Override
    public final boolean isNearCenter(float x, float y)
    {
	float centerX = getX() + getRotationCenterX();
	// The y offset of the rotation center is stretched by 1.15625, moving the test circle further
	// along y than the rotation center.
	float centerY = getY() + 1.15625F * getRotationCenterY();
	Vector2 center = new Vector2(centerX, centerY);
	// Accepts touches within half of the smaller half-side: at scale 1 a 74x96 bucket gives
	// min(48, 37) / 2 = 18.5 pixels.
	float radius = Math.min(getHeightScaled() / 2.0F, getWidthScaled() / 2.0F);
	return center.dst(new Vector2(x, y)) < radius / 2.0F;
    }

    @Override
    public final void setPosition(float x, float y)
    {
	super.setPosition(x, y);
	// Only setPosition and setCenter mark the cached anchor stale in this class.
	this.dirty = true;
    }

    @Override
    public final void setCenter(float x, float y)
    {
	super.setCenter(x, y);
	this.dirty = true;
    }

    // Recomputes the rope attachment point (top of the handle) in scene coordinates
    private void updateRopeAnchor()
    {
	if (this.dirty)
	{
	    this.dirty = false;
	    // The anchor is on the vertical center line, 0.5 * 96 * -0.84375 = -40.5 pixels along y
	    // from the rotation center at the fixed size.
	    Vector2 anchor = new Vector2(0.5F * this.mWidth * 0.0F, 0.5F * this.mHeight * -0.84375F);
	    anchor.x += this.mX + this.mRotationCenterX;
	    anchor.y += this.mY + this.mRotationCenterY;
	    float[] point = { anchor.x, anchor.y };
	    // Applies the sprite's rotation and scale about its own centers, so the anchor follows a
	    // turned or scaled bucket.
	    Geometry.transform(point, getRotation(), this.mX + this.mRotationCenterX, this.mY + this.mRotationCenterY, this.mScaleX, this.mScaleY, this.mX + this.mScaleCenterX, this.mY + this.mScaleCenterY);
	    this.ropeEnd.x = point[0];
	    this.ropeEnd.y = point[1];
	}
    }

    @Override
    public final void onSpawned()
    {
	// A selected end that has a rope gets that rope removed from the level.
	if ((this.ropeEnd.isSelected()) && (this.ropeEnd.rope != null))
	{
	    this.level.levelManager.removeLater(this.ropeEnd.rope);
	}
    }

    @Override
    public final void onActivate()
    {
	// Activation runs the same rope cleanup as spawning.
	onSpawned();
    }

    @Override
    public final void onReset()
    {
	// If the bucket is not drawn, the attached rope's drawn flag is cleared as well.
	if ((!this.drawn) && (this.ropeEnd.rope != null))
	    this.ropeEnd.rope.drawn = false;
    }
}
