/*
 * Defines a swing base item drawn on layer 1 at a fixed 46 by 51 size, held by a static body that
 * the simulation never moves. loadRegion loads a 64 by 64 texture and returns the single-tile
 * region the constructor takes. createBody builds the fixture with higher friction than the round
 * items, gets the body shape from the shared PhysicsBodies helper and links the sprite to it.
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

public final class SwingBaseRegions extends ItemSprite {
	/**
	 * Shared by every instance, computed once at class load and used as the fixture density.
	 */
	private static float density;

	static {
		density = Geometry.densityFromSizes(3.0f, 46.0f, 51.0f, 51.0f);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity activity) {
		Texture texture = new Texture(64, 64, TextureOptions.BILINEAR);

		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				texture, activity, "items/swing_lower.png", 0, 0, 1, 1);
		activity.getEngine().getTextureManager().loadTexture(texture);

		return region;
	}

	public SwingBaseRegions(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion textureRegion) {
		// The width and height arguments are ignored; the sprite is always 46 by 51.
		super(ItemType.swingBase, level, hudItem, level.getEngine().getScene()
				.getLayer(1), x, y, 46.0f, 51.0f, textureRegion);
	}

	@Override
	public final Body createBody(PhysicsWorld physicsWorld) {
		// Friction 0.4 is higher than the 0.1 of the round items, so things resting on the base
		// slide less.
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density, 0.1f, 0.4f);
		// The body shape comes from the shared helper rather than a plain circle or box built
		// here.
		Body body = PhysicsBodies.createBody(physicsWorld, this,
				BodyType.StaticBody, fixtureDef);
		setUpdatePhysics(false);
		locked = true;

		// Only position and rotation flow from the body to the sprite.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);

		return body;
	}

	@Override
	public final ItemProperties newBodyDef() {
		return new ItemProperties();
	}
}
