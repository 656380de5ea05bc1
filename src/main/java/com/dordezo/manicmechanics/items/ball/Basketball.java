/*
 * Defines a basketball item, a dynamic Box2D circle whose motion drives a sprite always 48 pixels
 * across. createRegion loads a one-tile 64 by 64 texture, createBody builds the body and links the
 * sprite to it, and newBodyDef enables rotation both ways and sets the goal flag.
 */
package com.dordezo.manicmechanics.items.ball;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.utils.Geometry;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class Basketball extends ItemSprite {
    /**
     * Computed once from fixed numbers and shared by all basketballs.
     */
    private static float density = Geometry.circleDensity(0.567f, 12f);

    public static TiledTextureRegion createRegion(final BaseGameActivity context) {
        final Texture texture = new Texture(64, 64, TextureOptions.BILINEAR);
        final TiledTextureRegion textureRegion = TextureRegionFactory.createTiledFromAsset(texture, context, "items/basketball.png", 0, 0, 1, 1);
        context.getEngine().getTextureManager().loadTexture(texture);
        return textureRegion;
    }

    public Basketball(final Level level, final HudItem menuItem, final float x, final float y, final float width, final float height, final TiledTextureRegion region) {
        // The size is always 48 by 48 pixels on layer 1, whatever width and height are passed.
        super(ItemType.basketball, level, menuItem, level.getEngine().getScene().getLayer(1), x, y, 24f * 2, 24f * 2, region);
    }

    @Override
    public final Body createBody(final PhysicsWorld world) {
        // Elasticity 0.66 and friction 0.7. createCircleBody takes the centre and radius from the
        // sprite, a 24-pixel radius at scale 1.
        FixtureDef fixture = PhysicsFactory.createFixtureDef(density, 0.66f, 0.7f);
        Body body = PhysicsFactory.createCircleBody(world, this, BodyType.DynamicBody, fixture);

        setUpdatePhysics(false);
        locked = true;

        // Each update copies the body's position and rotation onto the sprite, but not its
        // velocities.
        world.registerPhysicsConnector(new PhysicsConnector(this, body, true, true, false, false));

        setBodyTransform(body);

        return body;
    }

    @Override
    public final ItemProperties newBodyDef() {
        ItemProperties bodyDef = new ItemProperties();
        bodyDef.rotateCcw = true;
        bodyDef.rotateCw = true;
        bodyDef.rotationBase = 0;
        bodyDef.goal = true;
        return bodyDef;
    }
}
