/*
 * Defines a static hook item with one fixed rope end. createBody makes a static Box2D body through
 * PhysicsBodies and connects it to the 27x45 sprite. The end's scene position is cached.
 * updateRopeAnchor recomputes it after setPosition or setCenter marks it dirty, each time
 * getChildren or getContactAt returns the end. The spawn, activate and reset callbacks keep the
 * attached rope's removal and drawn flag in step with the hook.
 */
package com.dordezo.manicmechanics.level.items.rope;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.physics.PhysicsBodies;
import com.dordezo.manicmechanics.utils.Geometry;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class Hook extends ItemSprite
{
    /**
     * Computed once at class load; because the body is static, density has no effect on its
     * motion.
     */
    private static float density = Geometry.densityFromSizes(5.0F, 26.0F, 45.0F, 10.0F);
    /**
     * True at start so the first lookup computes the anchor.
     */
    private boolean dirty = true;
    /**
     * Index 0 and fixed, like the bucket's end; the pulley's end is not fixed.
     */
    private RopeEnd ropeEnd = new RopeEnd(this, 0, true);

    public Hook(Level level, HudItem hudItem, float x, float y, float width, float height, TiledTextureRegion textureRegion)
    {
	// Size is fixed at 27x45 on layer 1; the width and height arguments are not used.
	super(ItemType.hook, level, hudItem, level.getEngine().getScene().getLayer(1), x, y, 27.0F, 45.0F, textureRegion);
    }

    public static TiledTextureRegion loadRegion(BaseGameActivity activity)
    {
	Texture texture = new Texture(32, 64, TextureOptions.BILINEAR);
	TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(texture, activity, "items/hook.png", 0, 0, 1, 1);
	activity.getEngine().getTextureManager().loadTexture(texture);
	return region;
    }

    @Override
    public final Body createBody(PhysicsWorld physicsWorld)
    {
	FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density, 0.1F, 0.1F);
	// A static body, so the hook is not moved by gravity or rope forces.
	Body body = PhysicsBodies.createBody(physicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef);
	setUpdatePhysics(false);
	this.locked = true;
	// The sprite follows only the body's position and rotation.
	physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true, false, false));
	setBodyTransform(body);
	return body;
    }

    @Override
    public final ItemProperties newBodyDef()
    {
	// No properties are changed, whereas the bucket sets goal.
	return new ItemProperties();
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
	// The anchor is refreshed before the end is handed out.
	updateRopeAnchor();
	children.add(this.ropeEnd);
	return children;
    }

    @Override
    public final RopeEnd getContactAt(int index)
    {
	// Any index other than the single end's index gives null.
	if (index == this.ropeEnd.index)
	{
	    updateRopeAnchor();
	    return this.ropeEnd;
	}
	return null;
    }

    @Override
    public final void setPosition(float x, float y)
    {
	super.setPosition(x, y);
	// Moving invalidates the cached anchor; updateRopeAnchor recomputes it on the next use.
	this.dirty = true;
    }

    @Override
    public final void setCenter(float x, float y)
    {
	super.setCenter(x, y);
	this.dirty = true;
    }

    // Recomputes the rope attachment point in scene coordinates
    private void updateRopeAnchor()
    {
	if (this.dirty)
	{
	    this.dirty = false;
	    // Offset from the rotation center at the fixed size: 0.5 * 27 * 0.14814815 = 2 and 0.5 *
	    // 45 * 0.4888889 = 11 pixels.
	    Vector2 anchor = new Vector2(0.5F * this.mWidth * 0.14814815F, 0.5F * this.mHeight * 0.4888889F);
	    anchor.x += this.mX + this.mRotationCenterX;
	    anchor.y += this.mY + this.mRotationCenterY;
	    float[] point = { anchor.x, anchor.y };
	    // Rotates and scales the point in place, using the sprite's own rotation and scale
	    // centers.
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
	    this.level.levelManager.removeLater(this.ropeEnd.rope);
    }

    @Override
    public final void onActivate()
    {
	// Activation repeats the spawn cleanup.
	onSpawned();
    }

    @Override
    public final void onReset()
    {
	// Clears the rope's drawn flag when the hook itself is not drawn.
	if ((!this.drawn) && (this.ropeEnd.rope != null))
	    this.ropeEnd.rope.drawn = false;
    }
}
