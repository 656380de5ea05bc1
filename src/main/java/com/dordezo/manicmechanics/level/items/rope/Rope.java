/*
 * Draws a rope as one tiled sprite stretched and rotated between two RopeEnds, or between one end
 * and a free point while the far end is unset. updateEnds asks each owner for a fresh end, and
 * updateBetween converts the far end to world coordinates when needed. updateTo then sets the
 * sprite's length, angle and position, and posts RopeAttachTask while the sprite is not attached.
 * Scene changes go through runOnUpdateThread: RopeAttachTask adds the sprite to layer 2, and
 * RopeDetachTask removes the highlight overlay. The attached, broken and highlighted flags are
 * shared with those tasks and stop them from adding or removing twice.
 */
package com.dordezo.manicmechanics.level.items.rope;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.CollisionChecker;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.physics.PhysicsBodies;
import com.dordezo.manicmechanics.utils.Geometry;

import java.net.MalformedURLException;
import java.net.URL;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Rope
{
    private TiledTextureRegion ropeRegion;
    /**
     * Package-visible so RopeAttachTask can add it to the scene.
     */
    TiledSprite ropeSprite;
    Level level;
    private float anchorX;
    private float anchorY;
    /**
     * Set by RopeAttachTask and cleared by removeFromScene.
     */
    public boolean attached;
    public boolean cut;
    /**
     * Once true, RopeAttachTask never adds the sprite again.
     */
    public boolean broken;
    public RopeEnd startEnd;
    public RopeEnd endEnd;
    public boolean highlighted;
    public TiledSprite highlightSprite;
    public ILayer highlightLayer;

    /**
     * Only the flags are set; level, region and sprite stay null with this constructor.
     */
    public Rope()
    {
	this.attached = false;
	this.cut = false;
	this.broken = false;
	this.startEnd = null;
	this.endEnd = null;
	this.highlighted = false;
	this.highlightSprite = null;
	this.highlightLayer = null;
    }

    public static boolean isUrl(String text)
    {
	// True only when java.net.URL accepts the text; a malformed string gives false.
	try { new URL(text); return true; } catch (MalformedURLException e) {  }
	return false;
    }

    public Rope(Level level)
    {
	this.attached = false;
	this.cut = false;
	this.broken = false;
	this.startEnd = null;
	this.endEnd = null;
	this.highlighted = false;
	this.highlightSprite = null;
	this.highlightLayer = null;
	this.level = level;
	this.ropeRegion = level.textures.getItemBodyRegion(ItemType.ropeLine, true);
	this.ropeSprite = new TiledSprite(0.0F, 0.0F, this.ropeRegion);
	// Puts the pivot at the bottom middle of the sprite, so scaling and rotation extend the rope
	// from that point.
	this.ropeSprite.setRotationCenter(this.ropeSprite.getWidthScaled() / 2.0F, this.ropeSprite.getHeightScaled());
	this.ropeSprite.setScaleCenter(this.ropeSprite.getWidthScaled() / 2.0F, this.ropeSprite.getHeightScaled());
    }

    public final void addToScene()
    {
	// The add is deferred to the update thread, and the task skips it if the rope is already
	// attached or broken.
	this.level.runOnUpdateThread(new RopeAttachTask(this));
    }

    public final void removeFromScene()
    {
	if (this.attached)
	{
	    this.level.getEngine().getScene().getLayer(2).removeEntity(this.ropeSprite);
	    this.attached = false;
	    // Setting broken blocks any later attach task, so a removed rope stays out of the scene.
	    this.broken = true;
	}
    }

    public final void updateEnds()
    {
	// Both ends and both owners are required; otherwise nothing is updated.
	if ((this.startEnd == null) || (this.startEnd.owner == null) || (this.endEnd == null) || (this.endEnd.owner == null))
	    return;
	// getContactAt also refreshes the owner's cached anchor before returning it.
	this.startEnd = this.startEnd.owner.getContactAt(this.startEnd.index);
	this.endEnd = this.endEnd.owner.getContactAt(this.endEnd.index);
	updateBetween(this.startEnd, this.endEnd);
    }

    public final void updateBetween(RopeEnd from, RopeEnd to)
    {
	if ((from.owner == null) || (to.owner == null))
	    return;
	Vector2 target = new Vector2(to.x, to.y);
	// An end whose owner uses world coordinates is converted through the camera first.
	if (to.owner.useWorldCoords)
	    target = this.level.camera.toWorld(target);
	updateTo(from, target.x, target.y);
    }

    // Stretches and rotates the rope sprite from the given end to the given point
    public final void updateTo(RopeEnd end, float x, float y)
    {
	if (end.owner == null)
	    return;
	// Kept so getMidX and getMidY have a far point while endEnd is null.
	this.anchorX = x;
	this.anchorY = y;
	Vector2 start = new Vector2(end.x, end.y);
	if (end.owner.useWorldCoords)
	    start = this.level.camera.toWorld(start);
	// Example: from (10, 20) to (40, 60) the length is 50, so the sprite is scaled to 50 over its
	// base height.
	float length = (float)Math.sqrt(Math.pow(x - start.x, 2.0D) + Math.pow(y - start.y, 2.0D));
	float angle = Geometry.angleBetween(start.x, start.y, x, y);
	this.ropeSprite.setScaleY(length / this.ropeSprite.getHeight());
	// The region height takes the truncated length, for example 50 for 50.7.
	this.ropeRegion.setHeight((int)length);
	Shape sprite = this.ropeSprite;
	// Subtracting the rotation center places the sprite's pivot on the start point.
	sprite.setPosition(start.x - sprite.getRotationCenterX(), start.y - sprite.getRotationCenterY());
	this.ropeSprite.setRotation(angle);
	// The first update makes the rope visible.
	if (!this.attached)
	    addToScene();
    }

    public final float getMidX()
    {
	// Uses the last updateTo target when there is no end yet; startEnd must be set.
	return (this.startEnd.x + (this.endEnd != null ? this.endEnd.x : this.anchorX)) / 2.0F;
    }

    public final float getMidY()
    {
	return (this.startEnd.y + (this.endEnd != null ? this.endEnd.y : this.anchorY)) / 2.0F;
    }

    // Hit test with the sprite temporarily widened so the thin rope is easier to touch
    public final boolean containsPoint(float x, float y)
    {
	float scaleX = this.ropeSprite.getScaleX();
	// Widens the sprite 7 times for this test only; the old scale is restored before returning.
	this.ropeSprite.setScaleX(7.0F);
	// Shifts the touch by the offset between the sprite's pivot and the rope midpoint before
	// testing.
	x = this.ropeSprite.getX() + this.ropeSprite.getRotationCenterX() + x - getMidX();
	y = this.ropeSprite.getY() + this.ropeSprite.getRotationCenterY() + y - getMidY();
	Shape sprite = this.ropeSprite;
	Vector2[] vertices = PhysicsBodies.rectangleVertices(sprite.getWidth() / 2.0F, sprite.getHeight() / 2.0F);
	for (int i = 0; i < vertices.length; i++)
	{
	    Vector2 vertex = vertices[i];
	    vertex.set(vertex.x + sprite.getX() + sprite.getRotationCenterX(), vertex.y + sprite.getY() + sprite.getRotationCenterY());
	}
	float[] points = new float[vertices.length << 1];
	for (int j = 0; j < vertices.length; j++)
	{
	    points[(j << 1)] = vertices[j].x;
	    points[((j << 1) + 1)] = vertices[j].y;
	}
	// The rectangle takes the sprite's current rotation and scale, including the temporary width.
	Geometry.transform(points, sprite.getRotation(), sprite.getX() + sprite.getRotationCenterX(), sprite.getY() + sprite.getRotationCenterY(),
		sprite.getScaleX(), sprite.getScaleY(), sprite.getX() + sprite.getScaleCenterX(), sprite.getY() + sprite.getScaleCenterY());
	boolean inside = CollisionChecker.containsPoint(points, points.length, x, y);
	this.ropeSprite.setScaleX(scaleX);
	return inside;
    }

    public final void addHighlight()
    {
	// The overlay is 3.6 times the rope's width and 1.3 times its length, centered on the midpoint
	// with the same rotation.
	float width = this.ropeSprite.getWidthScaled() * 1.8F * 2.0F;
	float height = this.ropeSprite.getHeightScaled() * 1.3F;
	this.highlightSprite = new TiledSprite(getMidX() - width / 2.0F, getMidY() - height / 2.0F, width, height, this.level.textures.getItemCollideOverlayRegion());
	this.highlightSprite.setAlpha(0.4F);
	this.highlightSprite.setRotation(this.ropeSprite.getRotation());
	this.highlightLayer = this.level.getEngine().getScene().getLayer(2);
	// Added directly, while removal goes through the update thread.
	this.highlightLayer.addEntity(this.highlightSprite);
	this.highlighted = true;
    }

    public final void removeHighlight()
    {
	// Removal runs later on the update thread and does nothing if no highlight is shown.
	this.level.runOnUpdateThread(new RopeDetachTask(this));
    }
}
