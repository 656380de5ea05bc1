/*
 * Defines the metal box item, a heavy 76 by 76 square on scene layer 1 with a fixed size.
 * loadRegion loads the box image into a 64 by 64 texture, and the box is drawn with the region it
 * returns. createBody gets a dynamic body for the constructed sprite from the PhysicsBodies helper
 * and links the sprite to that body. newBodyDef sets only the goal flag, so there are no resize or
 * rotation settings here.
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

public final class MetalBox extends ItemSprite
{
	/**
	 * 38 is half of the 76 side; the 4 mass makes this the heaviest box.
	 */
	private static float density = Geometry.densityFromSizes(4, 38, 38, 38);

	public MetalBox(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion texture)
	{
		// A fixed 76 by 76 size on layer 1 is used for every metal box.
		super(ItemType.metalBox, level, hudItem, level.getEngine()
				.getScene().getLayer(1), x, y, 76f, 76f,
				texture);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity baseActivity)
	{
		// The texture is 64 by 64, while the sprite is 76 by 76; the single tile sits at the
		// origin.
		final Texture texture = new Texture(64, 64, TextureOptions.BILINEAR);
		TiledTextureRegion region = TextureRegionFactory
				.createTiledFromAsset(texture, baseActivity,
						"items/box_metal.png", 0, 0, 1, 1);

		// The region can be drawn only after this load.
		baseActivity.getEngine().getTextureManager().loadTexture(texture);
		return region;
	}

	@Override
	public Body createBody(final PhysicsWorld physicsWorld)
	{
		// Low bounce (0.1) and moderate friction (0.3) suit a heavy metal block.
		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density,
				0.1f, 0.3f);

		// The PhysicsBodies helper makes the body from this sprite.
		Body body = PhysicsBodies.createBody(physicsWorld, this,
				BodyType.DynamicBody, fixtureDef);

		// From here on, the sprite does not move itself, and the connector drives it.
		setUpdatePhysics(false);
		locked = true;

		// Position and rotation follow the body each step, but the two velocity flags stay off.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);
		return body;
	}

	@Override
	public ItemProperties newBodyDef()
	{
		// Only the goal is set, so scale and rotation keep the ItemProperties defaults.
		final ItemProperties bodyDef = new ItemProperties();
		bodyDef.goal = true;
		return bodyDef;
	}
}
