/*
 * Defines the baseball item, a round sprite placed on scene layer 1 at a fixed 22.86 by 22.86
 * size. loadRegion loads the item's image into its own texture, and the returned region is what a
 * Baseball is built from. createBody then turns the constructed sprite into a dynamic Box2D circle
 * and links the sprite to that circle. newBodyDef gives the item's property set: both rotation
 * directions are allowed and the goal flag is on.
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

public final class Baseball extends ItemSprite
{
	/**
	 * Computed once when the class loads and shared by every baseball; the 22.86 sprite side is
	 * four times the 5.715 passed here.
	 */
	private static float density = Geometry.circleDensity(0.145f, 5.715f);

	public Baseball(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion texture)
	{
		super(ItemType.baseball, level, hudItem, level.getEngine()
				.getScene().getLayer(1), x, y, 22.86f,
				22.86f, texture);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity baseActivity)
	{
		// A power-of-two 32 by 32 texture that holds one 1 by 1 tiled region at its origin.
		final Texture texture = new Texture(32, 32, TextureOptions.BILINEAR);
		TiledTextureRegion region = TextureRegionFactory
				.createTiledFromAsset(texture, baseActivity,
						"items/baseball.png", 0, 0, 1, 1);

		// The texture must be loaded through the engine's texture manager before the returned
		// region can be drawn.
		baseActivity.getEngine().getTextureManager().loadTexture(texture);
		return region;
	}

	@Override
	public Body createBody(final PhysicsWorld physicsWorld)
	{
		// In AndEngine's argument order, 0.25 is the elasticity and 0.4 the friction.
		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density,
				0.25f, 0.4f);

		// The circle's position and radius come from this sprite, so a 22.86 side gives a radius
		// of 11.43.
		Body body = PhysicsFactory.createCircleBody(physicsWorld, this,
				BodyType.DynamicBody, fixtureDef);
		// Bullet mode turns on continuous collision checks, so this small ball does not skip
		// through other bodies between steps when it moves fast.
		body.setBullet(true);
		// Turns off the sprite's own motion update, so only the connector below moves it.
		setUpdatePhysics(false);

		locked = true;

		// Each step, the body's position and rotation are copied onto the sprite, but not its
		// linear or angular velocity.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);
		return body;
	}

	@Override
	public ItemProperties newBodyDef()
	{
		ItemProperties bodyDef = new ItemProperties();
		// Rotation is open in both directions from a base of 0.
		bodyDef.rotateCcw = true;
		bodyDef.rotateCw = true;
		bodyDef.rotationBase = 0.0f;
		bodyDef.goal = true;
		return bodyDef;
	}
}
