/*
 * Defines the bowling ball item, a heavy round sprite of fixed 43.6 by 43.6 size on scene layer 1.
 * loadRegion loads the image into a dedicated 64 by 64 texture, and the ball is built from the
 * region it returns. createBody makes a dynamic Box2D circle from the constructed sprite and ties
 * the sprite to it. Unlike the baseball's circle, this one is not put in bullet mode. newBodyDef
 * allows rotation both ways and marks the item as a goal.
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

public final class BowlingBall extends ItemSprite
{
	/**
	 * Shared static value; the 43.6 sprite side is four times the 10.9 given here.
	 */
	private static float density = Geometry.circleDensity(6.5f, 10.9f);

	public BowlingBall(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion texture)
	{
		// Layer 1 and the fixed 43.6 size are set here, whatever width and height the caller
		// passes.
		super(ItemType.bowling, level, hudItem, level.getEngine()
				.getScene().getLayer(1), x, y, 43.6f,
				43.6f, texture);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity baseActivity)
	{
		// 64 by 64 is a power-of-two size, and the single 1 by 1 tile starts at texture position
		// 0,0.
		final Texture texture = new Texture(64, 64, TextureOptions.BILINEAR);
		TiledTextureRegion region = TextureRegionFactory
				.createTiledFromAsset(texture, baseActivity,
						"items/bowling.png", 0, 0, 1, 1);

		// The region only shows the image once this texture is loaded.
		baseActivity.getEngine().getTextureManager().loadTexture(texture);
		return region;
	}

	@Override
	public Body createBody(PhysicsWorld physicsWorld)
	{
		// A mass of 6.5, elasticity 0.10 and friction 0.15 make a heavy ball that barely bounces.
		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density,
				0.10f, 0.15f);

		// The radius is taken from the sprite: half of 43.6, 21.8.
		Body body = PhysicsFactory.createCircleBody(physicsWorld, this,
				BodyType.DynamicBody, fixtureDef);
		// The sprite stops moving itself; from here on, the physics connector places it.
		setUpdatePhysics(false);
		locked = true;

		// Only position and rotation are synced from the body to the sprite; the two velocity
		// flags stay false.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);
		return body;
	}

	@Override
	public ItemProperties newBodyDef()
	{
		ItemProperties bodyDef = new ItemProperties();
		// Both rotation directions are allowed, with a base of 0.
		bodyDef.rotateCcw = true;
		bodyDef.rotateCw = true;
		bodyDef.rotationBase = 0.0f;
		bodyDef.goal = true;
		return bodyDef;
	}
}
