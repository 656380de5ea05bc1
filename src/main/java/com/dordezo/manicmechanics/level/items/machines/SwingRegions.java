package com.dordezo.manicmechanics.level.items.machines;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.level.LevelSoundPlayer;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.physics.PhysicsBodies;
import com.dordezo.manicmechanics.utils.Geometry;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Seesaw: a 215 by 28 dynamic plank on layer 1, hinged at its centre to a swing base item that
 * stands upright under it. Until createBody runs, baseSprite draws the base there.
 */
public final class SwingRegions extends ItemSprite {
	private static float density;
	public final TiledSprite baseSprite;

	static {
		// 2 kg over the plank
		density = Geometry.densityFromSizes(2.0f, 107.5f, 14.0f, 14.0f);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity activity) {
		Texture texture = new Texture(256, 32, TextureOptions.BILINEAR);

		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				texture, activity, "items/swing.png", 0, 0, 1, 1);
		activity.getEngine().getTextureManager().loadTexture(texture);

		return region;
	}

	public SwingRegions(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion textureRegion) {
		super(ItemType.swing, level, hudItem, level.getEngine().getScene()
				.getLayer(1), x, y, 215.0f, 28.0f, textureRegion);

		// The base keeps its size and stays upright; it is scaled about its own centre.
		baseSprite = new TiledSprite(0, 0, 46, 51, level.textures
				.getItemBodyRegion(ItemType.swingBase, true));
		baseSprite.setScaleCenter(baseSprite.getRotationCenterX(),
				baseSprite.getRotationCenterY());

		// Runs after baseSprite exists, because the overridden setCenter moves it under the pivot.
		setPosition(x, y);
	}

	@Override
	public final Body createBody(PhysicsWorld physicsWorld) {
		// Density, elasticity, friction: a wooden plank.
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density, 0.1f, 0.5f);
		Body body = PhysicsBodies.createBody(physicsWorld, this,
				BodyType.DynamicBody, fixtureDef);
		setUpdatePhysics(false);
		locked = true;

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);

		// The base item takes the placeholder's place and size.
		ItemSprite base = LevelSoundPlayer.createItem(level,
				ItemType.swingBase, null, 0.0f, 0.0f);
		base.setCenter(baseSprite.getX() + baseSprite.getRotationCenterX(),
				baseSprite.getY() + baseSprite.getRotationCenterY());
		base.setScale(baseSprite.getScaleY());
		level.runOnUpdateThread(new SwingEntityTask(this, base));
		Body baseBody = base.ensureBody(physicsWorld);

		// The plank turns freely about its own centre, which rests on the base.
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(body, baseBody, body.getWorldCenter());
		physicsWorld.createJoint(revoluteJointDef);

		return body;
	}

	@Override
	public final ItemProperties newBodyDef() {
		ItemProperties properties = new ItemProperties();
		properties.rotateCcw = true;
		properties.rotateCw = true;
		// Tilts in 15-degree steps up to 30 either way.
		properties.rotationBase = 15.0f;
		properties.rotationMin = -30.0f;
		properties.rotationMax = 30.0f;
		properties.goal = true;
		return properties;
	}

	@Override
	public final void setPosition(float x, float y) {
		setCenter(mRotationCenterX + x, mRotationCenterY + y);
	}

	@Override
	public final void setCenter(float x, float y) {
		// The base stands under the pivot: its top touches the plank's lower edge at rotation 0.
		baseSprite.setPosition(x - baseSprite.getRotationCenterX(), y + getHeightScaled()
				* 0.5f + baseSprite.getHeightScaled() * 0.5f - baseSprite.getRotationCenterY());

		super.setCenter(x, y);
	}

	@Override
	public final boolean contains(float x, float y) {
		return super.contains(x, y) || baseSprite.contains(x, y);
	}

	@Override
	public final void onLayerDetached(ILayer layer) {
		layer.addEntity(baseSprite);
	}

	@Override
	public final void onLayerEntered(ILayer layer) {
		layer.removeEntity(baseSprite);
	}

	@Override
	public final void onLayerLeft(ILayer layer) {
		this.layer.addEntity(baseSprite);
	}

	@Override
	public final void onCollide() {
		layer.removeEntity(baseSprite);
	}

	@Override
	public final void onSpawned() {
		layer.removeEntity(baseSprite);
	}

	@Override
	public final void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		baseSprite.setScale(scaleY);
		// The base moves with the plank's scaled height.
		setCenter(mX + mRotationCenterX, mY + mRotationCenterY);
	}
}
