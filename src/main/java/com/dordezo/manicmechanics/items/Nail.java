/*
 * Defines the nail item, a static Box2D body shaped as a wide head over a thin shaft that drives a
 * sprite always 24 pixels square. createRegion loads a one-tile texture, createBody builds the
 * body and links the sprite to it, newBodyDef sets the rotation options, and isTouching tests
 * whether a scene point lies within 6 pixels of the shaft's tip after the nail's rotation and
 * scale.
 */
package com.dordezo.manicmechanics.items;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.utils.Geometry;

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

public final class Nail extends ItemSprite {
    /**
     * Computed once when the class loads and shared by every nail's fixture.
     */
    private static float density = Geometry.densityFromSizes(0.2f, 5, 12, 5);

    public static TiledTextureRegion createRegion(final BaseGameActivity context) {
        final Texture texture = new Texture(32, 32, TextureOptions.BILINEAR);
        // The whole image is one tile, one column by one row, from the texture's top-left corner.
        final TiledTextureRegion textureRegion = TextureRegionFactory.createTiledFromAsset(texture, context, "items/nail.png", 0, 0, 1, 1);
        context.getEngine().getTextureManager().loadTexture(texture);
        return textureRegion;
    }

    public Nail(final Level level, final HudItem menuItem, final float x, final float y, final float width, final float height, final TiledTextureRegion region) {
        super(ItemType.nail, level, menuItem, level.getEngine().getScene().getLayer(1), x, y, 12 * 2, 12 * 2, region);
    }

    @Override
    public final Body createBody(final PhysicsWorld world) {
        // Elasticity 0.1 and friction 0.2 make the nail barely bounce, and a static body is never
        // moved by the simulation.
        FixtureDef fixture = PhysicsFactory.createFixtureDef(density, 0.1f, 0.2f);
        BodyType type = BodyType.StaticBody;

        // Scaled pixels divided by 32 give physics units. A 24-pixel nail at scale 1 gives 0.75,
        // so the head spans x from -0.375 to 0.375 and y from -0.375 to about -0.234, and the
        // shaft, about 0.14 wide, reaches down to y 0.375.
        float width = getWidthScaled() / 32f;
        float height = getHeightScaled() / 32f;
        float xFactor = width / 2;
        float yFactor = height / 2;

        // outline of the nail: a wide head on top of a thin shaft
        List pointList =
                Arrays.asList(new Vector2[]{
                        new Vector2(xFactor * -16f / 16f, yFactor * -16 / 16f),
                        new Vector2(xFactor * 16f / 16f, yFactor * -16 / 16f),
                        new Vector2(xFactor * 16f / 16f, yFactor * -10 / 16f),
                        new Vector2(xFactor * 3 / 16f, yFactor * -10 / 16f),
                        new Vector2(xFactor * 3 / 16f, yFactor * 16 / 16f),
                        new Vector2(xFactor * -3 / 16f, yFactor * 16 / 16f),
                        new Vector2(xFactor * -3 / 16f, yFactor * -10 / 16f),
                        new Vector2(xFactor * -16f / 16f, yFactor * -10 / 16f)
                });

        // Box2D polygon fixtures must be convex, so the concave outline is split into triangles
        // before the body is built.
        EarClippingTriangulator earClipping = new EarClippingTriangulator();
        Body body =
                PhysicsFactory.createTrianglulatedBody(world, this, earClipping.computeTriangles(pointList), type,
                        fixture);

        setUpdatePhysics(false);
        locked = true;

        // The connector copies the body's position and rotation onto the sprite each update but
        // not its velocities.
        world.registerPhysicsConnector(new PhysicsConnector(this, body, true, true, false, false));

        setBodyTransform(body);

        return body;
    }

    @Override
    public final ItemProperties newBodyDef() {
        ItemProperties bodyDef = new ItemProperties();
        bodyDef.rotateCcw = true;
        bodyDef.rotateCw = true;
        // Turns in 45-degree steps through -90 to 90.
        bodyDef.rotationBase = 45;
        bodyDef.rotationMin = -90f;
        bodyDef.rotationMax = 90f;
        return bodyDef;
    }

    public final boolean isTouching(final Vector2 point) {
        // The tip has no sideways offset and sits half the unscaled height below the rotation
        // centre. A 24-pixel nail at (100, 50) with rotation centre (12, 12) gives (112, 62).
        Vector2 tip = new Vector2(this.mWidth * 0.5f * 0f, this.mHeight * 0.5f);

        tip.x += (this.mX + this.mRotationCenterX);
        tip.y += (this.mY + this.mRotationCenterY);

        float[] rotatedPoint = {tip.x, tip.y};
        Geometry.transform(rotatedPoint, this.getRotation(), this.mX + this.mRotationCenterX, this.mY + this.mRotationCenterY, this.mScaleX, this.mScaleY, this.mX + this.mScaleCenterX, this.mY + this.mScaleCenterY);

        // Continuing the example at rotation 0 and scale 1, a point at (112, 66) is 4 pixels away
        // and counts, but one at (112, 68) is exactly 6 away and does not.
        if (point.dst(new Vector2(rotatedPoint[0], rotatedPoint[1])) < 6f) {
            return true;
        } else {
            return false;
        }
    }
}
