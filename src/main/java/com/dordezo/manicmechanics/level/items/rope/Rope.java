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

/**
 * Line sprite stretched between rope ends. attached means the sprite is on layer 2. broken is set
 * by removeFromScene, and after that any attach task does nothing.
 */
public class Rope
{
    private TiledTextureRegion ropeRegion;
    TiledSprite ropeSprite;
    Level level;
    private float anchorX;
    private float anchorY;
    public boolean attached;
    public boolean cut;
    public boolean broken;
    public RopeEnd startEnd;
    public RopeEnd endEnd;
    public boolean highlighted;
    public TiledSprite highlightSprite;
    public ILayer highlightLayer;

    /**
     * Leaves level and sprite null; only the Level constructor gives a rope that can be drawn or
     * updated.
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

    /**
     * True when java.net.URL accepts the string; no connection is made.
     */
    public static boolean isUrl(String paramString)
    {
	try { new URL(paramString); return true; } catch (MalformedURLException localMalformedURLException) {  }
	return false;
    }

    public Rope(Level paramLevel)
    {
	this.attached = false;
	this.cut = false;
	this.broken = false;
	this.startEnd = null;
	this.endEnd = null;
	this.highlighted = false;
	this.highlightSprite = null;
	this.highlightLayer = null;
	this.level = paramLevel;
	this.ropeRegion = paramLevel.textures.getItemBodyRegion(ItemType.ropeLine, true);
	this.ropeSprite = new TiledSprite(0.0F, 0.0F, this.ropeRegion);
	// Pivot and scale center sit at the bottom middle, so stretching along y and rotating keep
	// that point on the rope end.
	this.ropeSprite.setRotationCenter(this.ropeSprite.getWidthScaled() / 2.0F, this.ropeSprite.getHeightScaled());
	this.ropeSprite.setScaleCenter(this.ropeSprite.getWidthScaled() / 2.0F, this.ropeSprite.getHeightScaled());
    }

    public final void addToScene()
    {
	// The scene change runs on the update thread. The task ignores ropes that are already attached
	// or broken.
	this.level.runOnUpdateThread(new RopeAttachTask(this));
    }

    public final void removeFromScene()
    {
	// Only an attached rope is removed. Removal sets broken, so a queued attach task will not add
	// it again.
	if (this.attached)
	{
	    this.level.getEngine().getScene().getLayer(2).removeEntity(this.ropeSprite);
	    this.attached = false;
	    this.broken = true;
	}
    }

    public final void updateEnds()
    {
	// Both ends need owners; otherwise the rope stays where it is.
	if ((this.startEnd == null) || (this.startEnd.owner == null) || (this.endEnd == null) || (this.endEnd.owner == null))
	    return;
	// Ends are re-fetched from their owners, which also recomputes the owners' anchors.
	this.startEnd = this.startEnd.owner.getContactAt(this.startEnd.index);
	this.endEnd = this.endEnd.owner.getContactAt(this.endEnd.index);
	updateBetween(this.startEnd, this.endEnd);
    }

    public final void updateBetween(RopeEnd paramRopeEnd1, RopeEnd paramRopeEnd2)
    {
	if ((paramRopeEnd1.owner == null) || (paramRopeEnd2.owner == null))
	    return;
	Vector2 localVector2 = new Vector2(paramRopeEnd2.x, paramRopeEnd2.y);
	// Ends owned by world-coordinate items are converted to scene coordinates first.
	if (paramRopeEnd2.owner.useWorldCoords)
	    localVector2 = this.level.camera.toWorld(localVector2);
	updateTo(paramRopeEnd1, localVector2.x, localVector2.y);
    }

    // Stretches and rotates the rope sprite from the given end to the given point
    public final void updateTo(RopeEnd paramRopeEnd, float paramFloat1, float paramFloat2)
    {
	if (paramRopeEnd.owner == null)
	    return;
	// Kept so the midpoint can fall back to this target while the rope has no second end.
	this.anchorX = paramFloat1;
	this.anchorY = paramFloat2;
	Vector2 localVector2 = new Vector2(paramRopeEnd.x, paramRopeEnd.y);
	if (paramRopeEnd.owner.useWorldCoords)
	    localVector2 = this.level.camera.toWorld(localVector2);
	// Length in pixels; from (0,0) to (30,40) it is 50.
	float f1 = (float)Math.sqrt(Math.pow(paramFloat1 - localVector2.x, 2.0D) + Math.pow(paramFloat2 - localVector2.y, 2.0D));
	float f2 = Geometry.angleBetween(localVector2.x, localVector2.y, paramFloat1, paramFloat2);
	this.ropeSprite.setScaleY(f1 / this.ropeSprite.getHeight());
	// The region height is truncated to whole pixels.
	this.ropeRegion.setHeight((int)f1);
	Shape localShape = this.ropeSprite;
	float f3 = localVector2.x;
	float f4 = localVector2.y;
	// Places the sprite so its pivot lands on the end point.
	localShape.setPosition(f3 - localShape.getRotationCenterX(), f4 - localShape.getRotationCenterY());
	this.ropeSprite.setRotation(f2);
	// Each update while unattached queues another task; the extra tasks do nothing once the rope
	// is attached.
	if (!this.attached)
	    addToScene();
    }

    public final float getMidX()
    {
	// startEnd must be set. Without endEnd, the last target passed to updateTo is used.
	return (this.startEnd.x + (this.endEnd != null ? this.endEnd.x : this.anchorX)) / 2.0F;
    }

    public final float getMidY()
    {
	return (this.startEnd.y + (this.endEnd != null ? this.endEnd.y : this.anchorY)) / 2.0F;
    }

    // Hit test with the sprite temporarily widened so the thin rope is easier to touch
    public final boolean containsPoint(float paramFloat1, float paramFloat2)
    {
	float f1 = this.ropeSprite.getScaleX();
	this.ropeSprite.setScaleX(7.0F);
	// The touch is shifted by the offset from the rope midpoint to the sprite pivot, so it lies in
	// the same frame as the box built around that pivot.
	paramFloat1 = this.ropeSprite.getX() + this.ropeSprite.getRotationCenterX() + paramFloat1 - getMidX();
	paramFloat2 = this.ropeSprite.getY() + this.ropeSprite.getRotationCenterY() + paramFloat2 - getMidY();
	Shape localShape = this.ropeSprite;
	Vector2[] arrayOfVector2 = PhysicsBodies.rectangleVertices(localShape.getWidth() / 2.0F, localShape.getHeight() / 2.0F);
	for (int i = 0; i < arrayOfVector2.length; i++)
	{
	    Vector2 localVector2 = arrayOfVector2[i];
	    localVector2.set(localVector2.x + localShape.getX() + localShape.getRotationCenterX(), localVector2.y + localShape.getY() + localShape.getRotationCenterY());
	}
	float[] arrayOfFloat = new float[arrayOfVector2.length << 1];
	for (int j = 0; j < arrayOfVector2.length; j++)
	{
	    arrayOfFloat[(j << 1)] = arrayOfVector2[j].x;
	    arrayOfFloat[((j << 1) + 1)] = arrayOfVector2[j].y;
	}
	float f2 = localShape.getRotation();
	float f3 = localShape.getX() + localShape.getRotationCenterX();
	float f4 = localShape.getY() + localShape.getRotationCenterY();
	float f5 = localShape.getScaleX();
	float f6 = localShape.getScaleY();
	float f7 = localShape.getX() + localShape.getScaleCenterX();
	float f8 = localShape.getY() + localShape.getScaleCenterY();
	Geometry.transform(arrayOfFloat, f2, f3, f4, f5, f6, f7, f8);
	boolean bool = CollisionChecker.containsPoint(arrayOfFloat, arrayOfFloat.length, paramFloat1, paramFloat2);
	// Restores the real width before returning.
	this.ropeSprite.setScaleX(f1);
	return bool;
    }

    public final void addHighlight()
    {
	// The highlight is 3.6 times the scaled rope width and 1.3 times its length, centered on the
	// midpoint; a rope 4 px wide and 100 px long gives 14.4 x 130.
	float f1 = this.ropeSprite.getWidthScaled() * 1.8F * 2.0F;
	float f2 = this.ropeSprite.getHeightScaled() * 1.3F;
	this.highlightSprite = new TiledSprite(getMidX() - f1 / 2.0F, getMidY() - f2 / 2.0F, f1, f2, this.level.textures.getItemCollideOverlayRegion());
	this.highlightSprite.setAlpha(0.4F);
	this.highlightSprite.setRotation(this.ropeSprite.getRotation());
	// The layer is stored so removal targets the same one.
	this.highlightLayer = this.level.getEngine().getScene().getLayer(2);
	this.highlightLayer.addEntity(this.highlightSprite);
	this.highlighted = true;
    }

    public final void removeHighlight()
    {
	// Removal is deferred; the task does nothing when no highlight is shown.
	this.level.runOnUpdateThread(new RopeDetachTask(this));
    }
}
