/*
 * Defines a round item drawn on layer 3 at a fixed 40 by 40 size that gets a static circle body.
 * loadRegion loads a 64 by 64 texture and returns the single-tile region the constructor expects.
 * createBody builds the body, turns off the sprite's own movement update, locks the item and links
 * the sprite to the body through a connector. Its menu properties are the defaults.
 */
package com.dordezo.manicmechanics.level.items.machines;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.utils.Geometry;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class WindmillAxisRegions extends ItemSprite {
	/**
	 * Shared by every instance, computed once when the class loads and passed as the fixture
	 * density.
	 */
	private static float density;

	static {
		density = Geometry.circleDensity(3.0f, 19.0f);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity activity) {
		Texture texture = new Texture(64, 64, TextureOptions.BILINEAR);

		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				texture, activity, "items/windmill_axis.png", 0, 0, 1, 1);
		activity.getEngine().getTextureManager().loadTexture(texture);

		return region;
	}

	public WindmillAxisRegions(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion textureRegion) {
		// The width and height arguments are ignored, so the sprite is always 40 by 40.
		super(ItemType.windmillAxis, level, hudItem, level.getEngine()
				.getScene().getLayer(3), x, y, 40.0f, 40.0f, textureRegion);
	}

	@Override
	public final Body createBody(PhysicsWorld physicsWorld) {
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density, 0.1f, 0.1f);

		// A static body stays put, so other bodies can be pinned to it as a fixed pivot.
		Body body = PhysicsFactory.createCircleBody(physicsWorld, this,
				BodyType.StaticBody, fixtureDef);
		setUpdatePhysics(false);
		locked = true;

		// The connector copies the body's position and rotation onto the sprite, not its
		// velocities.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);
		// Rotation is explicitly left free on the body after it is placed.
		body.setFixedRotation(false);

		return body;
	}

	@Override
	public final ItemProperties newBodyDef() {
		return new ItemProperties();
	}
}
