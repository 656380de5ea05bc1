/*
 * Defines a small round item drawn on layer 1 at a fixed 28 by 28 size that gets a static circle
 * body, so it never moves under the simulation. The hammer creates one of these through the item
 * factory and pins itself to it with a revolute joint. loadRegion must supply the region before
 * construction; createBody then builds the body and links the sprite to it.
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

public final class HammerAxisRegions extends ItemSprite {
	/**
	 * Shared by every instance, set once at class load and used as the fixture density.
	 */
	private static float density;

	static {
		density = Geometry.densityFromSizes(3.0f, 28.0f, 28.0f, 28.0f);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity activity) {
		// A 32 by 32 texture is enough for the single 28 by 28 tile.
		Texture texture = new Texture(32, 32, TextureOptions.BILINEAR);

		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				texture, activity, "items/axis.png", 0, 0, 1, 1);
		activity.getEngine().getTextureManager().loadTexture(texture);

		return region;
	}

	public HammerAxisRegions(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion textureRegion) {
		// The sprite is always 28 by 28; the width and height arguments are ignored.
		super(ItemType.hammerAxis, level, hudItem, level.getEngine().getScene()
				.getLayer(1), x, y, 28.0f, 28.0f, textureRegion);
	}

	@Override
	public final Body createBody(PhysicsWorld physicsWorld) {
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density, 0.1f, 0.1f);

		Body body = PhysicsFactory.createCircleBody(physicsWorld, this,
				BodyType.StaticBody, fixtureDef);
		setUpdatePhysics(false);
		locked = true;

		// Syncs position and rotation from the body onto the sprite, not velocities.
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
