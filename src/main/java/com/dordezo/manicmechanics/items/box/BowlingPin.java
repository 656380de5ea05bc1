/*
 * Defines the bowling pin item, a tall 24 by 76 sprite on scene layer 1 with a fixed size.
 * loadRegion fills a 32 by 64 texture from the pin image and returns the region the pin is drawn
 * with. createBody has the PhysicsBodies helper build a dynamic body from the finished sprite,
 * with low friction. It then hands the sprite's placement over to that body. newBodyDef marks the
 * pin as a goal and leaves every other property at its default.
 */
package com.dordezo.manicmechanics.items.box;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.physics.PhysicsBodies;
import com.dordezo.manicmechanics.utils.Geometry;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class BowlingPin extends ItemSprite
{
	/**
	 * The first two sizes, 12 and 38, are half of the 24 by 76 sprite; the result is shared by
	 * every pin.
	 */
	private static float density = Geometry.densityFromSizes(1.1f, 12, 38, 12);

	public BowlingPin(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion texture)
	{
		// The pin is always added to layer 1 at 24 by 76.
		super(ItemType.bowlingPin, level, hudItem, level.getEngine()
				.getScene().getLayer(1), x, y, 24f, 76f,
				texture);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity baseActivity)
	{
		// Both sides are powers of two, and the whole image is one 1 by 1 tile at the origin.
		final Texture texture = new Texture(32, 64, TextureOptions.BILINEAR);
		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				texture, baseActivity, "items/bowling_pin.png", 0, 0, 1, 1);

		// The texture has to be loaded before the region can be drawn.
		baseActivity.getEngine().getTextureManager().loadTexture(texture);
		return region;
	}

	@Override
	public Body createBody(final PhysicsWorld physicsWorld)
	{
		// Elasticity is 0.15 and friction 0.05, the lowest friction among these items, so the pin
		// slides and tips easily.
		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density,
				0.15f, 0.05f);

		// The body comes from the PhysicsBodies helper, not from AndEngine's circle factory.
		Body body = PhysicsBodies.createBody(physicsWorld, this,
				BodyType.DynamicBody, fixtureDef);

		// With its own update off, the sprite is moved only by the connector registered below.
		setUpdatePhysics(false);
		locked = true;

		// Position and rotation follow the body, while linear and angular velocity are not copied.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);
		return body;
	}

	@Override
	public ItemProperties newBodyDef()
	{
		// Only the goal is set. Scale and rotation keep the ItemProperties defaults.
		final ItemProperties bodyDef = new ItemProperties();
		bodyDef.goal = true;
		return bodyDef;
	}
}
