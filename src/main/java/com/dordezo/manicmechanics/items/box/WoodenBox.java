/*
 * Defines the wooden box item, a 64 by 64 square on scene layer 1 whose width can be resized.
 * loadRegion readies its texture, and createBody builds a dynamic body from the sprite through the
 * PhysicsBodies helper, then syncs the sprite to it. Its deformation overrides match the carton
 * box. stretchX trades height for width and moves the sprite down by half of the height lost.
 * setTemporaryScaleX only applies a scale while scaleXLocked is clear, saving the previous scale
 * first.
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

public final class WoodenBox extends ItemSprite
{
	/**
	 * 32 is half of the 64 side, and the mass of 1 sits between the carton and metal boxes.
	 */
	private static float density = Geometry.densityFromSizes(1, 32, 32, 32);

	public WoodenBox(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion texture)
	{
		// The box is always placed on layer 1 at 64 by 64.
		super(ItemType.woodenBox, level, hudItem, level.getEngine()
				.getScene().getLayer(1), x, y, 64f, 64f,
				texture);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity baseActivity)
	{
		// The 64 by 64 texture matches the sprite side and holds one tile at 0,0.
		final Texture texture = new Texture(64, 64, TextureOptions.BILINEAR);
		TiledTextureRegion region = TextureRegionFactory
				.createTiledFromAsset(texture, baseActivity,
						"items/box_wood.png", 0, 0, 1, 1);

		baseActivity.getEngine().getTextureManager().loadTexture(texture);
		return region;
	}

	@Override
	public Body createBody(final PhysicsWorld physicsWorld)
	{
		// Friction 0.5 is the highest of these items, so the wooden box grips surfaces most.
		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density,
				0.1f, 0.5f);

		// The helper creates the body from the sprite.
		Body body = PhysicsBodies.createBody(physicsWorld, this,
				BodyType.DynamicBody, fixtureDef);

		setUpdatePhysics(false);
		locked = true;

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);
		return body;
	}

	@Override
	public ItemProperties newBodyDef()
	{
		ItemProperties bodyDef = new ItemProperties();

		// Width can be increased or decreased; rotation keeps its defaults here.
		bodyDef.incWidth = true;
		bodyDef.decWidth = true;
		// Scale runs from 0.75 to 1.25, and the 0.25 base is the distance from 1 to each limit.
		bodyDef.scaleBase = 1 - 0.75f;
		bodyDef.scaleMax = 0.25f + 1;
		bodyDef.scaleMin = 0.75f;

		bodyDef.goal = true;
		return bodyDef;
	}

	// deformation

	@Override
	public final void setTemporaryScaleX(float scaleX)
	{
		// The current X scale is saved before the first change. Repeat calls are ignored while
		// scaleXLocked is set.
		if (!scaleXLocked)
		{
			scaleXLocked = true;
			savedScaleX = getScaleX();

			super.setScaleX(scaleX);
		}
	}

	@Override
	public final void stretchX(float scale)
	{
		// The height is taken before scaling, as the reference for the position shift.
		float height = getHeightScaled();

		super.setScaleX(scale);

		// Y scale is 2 minus the X scale, so 1.25 wide gives 0.75 tall.
		setScaleY(1 - (scale - 1));

		// At scaleY 1, height 64 drops to 48 at scale 1.25, giving (64 - 48) / 2 = 8, so the
		// sprite moves 8 down as Y grows downward.
		float newOffsetY = (height - getHeightScaled()) / 2f;
		setPosition(mX, newOffsetY + mY);
	}
}
