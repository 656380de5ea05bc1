/*
 * Builds the windmill item, whose hub placeholder is kept on the windmill's centre by setCenter
 * until createBody replaces it with a real windmill axis item. createBody turns the bulb outline,
 * scaled and divided by 32 into metres, into a triangulated dynamic body that drives the sprite.
 * It then creates the axis body and hinges the blades to it with a braking motor. The layer
 * callbacks add the placeholder to a layer or take it off one as the windmill moves between
 * layers, collides or spawns.
 */
package com.dordezo.manicmechanics.level.items.machines;

import com.badlogic.gdx.math.Vector2;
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

import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * 190 by 218 windmill on layer 3: two blades up and a long one down, a dynamic body that turns on
 * a windmill axis item at its centre. Until createBody runs, axisSprite draws the axis there.
 */
public final class WindmillRegions extends ItemSprite {
	/**
	 * Computed once in the static block below and shared by every windmill; it is the fixture
	 * density in createBody.
	 */
	private static float density;
	/**
	 * Drawn in place of the axis before any body exists; setCenter moves it and setScaleY resizes
	 * it.
	 */
	public final TiledSprite axisSprite;

	static {
		// 2 kg over the outline's half-sizes
		density = Geometry.densityFromSizes(2.0f, 95.0f, 109.0f, 10.0f);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity activity) {
		// The 190 by 218 image fits in one 256 by 256 texture as a single tile.
		Texture texture = new Texture(256, 256, TextureOptions.BILINEAR);

		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				texture, activity, "items/windmill.png", 0, 0, 1, 1);
		activity.getEngine().getTextureManager().loadTexture(texture);

		return region;
	}

	public WindmillRegions(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion textureRegion) {
		super(ItemType.windmill, level, hudItem, level.getEngine().getScene()
				.getLayer(3), x, y, 190.0f, 218.0f, textureRegion);

		axisSprite = new TiledSprite(0, 0, 40, 40, level.textures
				.getItemBodyRegion(ItemType.windmillAxis, true));
		axisSprite.setScaleCenter(axisSprite.getRotationCenterX(),
				axisSprite.getRotationCenterY());

		// Runs after axisSprite exists, because the overridden setCenter moves it to the hub.
		setPosition(x, y);
	}

	@Override
	protected final Vector2[] getBoundsVertices() {
		// Unscaled pixel sizes, while createBody builds the body from the scaled sizes in metres.
		return PhysicsBodies.bulbVertices(mWidth, mHeight);
	}

	@Override
	public final Body createBody(PhysicsWorld physicsWorld) {
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density, 0.1f, 0.3f);

		// The outline is not convex, so it is split into triangles; sizes in metres.
		List<Vector2> vertices = Arrays.asList(PhysicsBodies.bulbVertices(
				getWidthScaled() / 32.0f, getHeightScaled() / 32.0f));
		// The result is a flat list in which each run of three vertices is one triangle, the form
		// createTrianglulatedBody reads.
		List<Vector2> triangles = new EarClippingTriangulator()
				.computeTriangles(vertices);
		Body body = PhysicsFactory.createTrianglulatedBody(physicsWorld, this,
				triangles, BodyType.DynamicBody, fixtureDef);
		setUpdatePhysics(false);
		locked = true;

		// The sprite takes position and rotation from the body, but not its velocities.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);

		// The axis item takes the placeholder's place and size.
		ItemSprite axis = LevelSoundPlayer.createItem(level,
				ItemType.windmillAxis, null, 0.0f, 0.0f);
		// Top-left plus rotation centre gives the placeholder's middle; it scales about that
		// point, so scaling does not shift it.
		axis.setCenter(axisSprite.getX() + axisSprite.getRotationCenterX(),
				axisSprite.getY() + axisSprite.getRotationCenterY());
		axis.setScale(axisSprite.getScaleY());
		level.runOnUpdateThread(new WindmillEntityTask(this, axis));
		// The axis body must exist first, because the joint anchors at its world centre.
		Body axisBody = axis.ensureBody(physicsWorld);

		// A weak motor at speed 0 acts as bearing friction, so the blades slow down on their own.
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(body, axisBody, axisBody.getWorldCenter());
		revoluteJointDef.enableMotor = true;
		// A motor at speed 0 pushes back with at most this torque, so weaker pushes are braked to
		// a stop and stronger ones turn the blades.
		revoluteJointDef.maxMotorTorque = 2.0f;
		revoluteJointDef.motorSpeed = 0;
		physicsWorld.createJoint(revoluteJointDef);

		return body;
	}

	@Override
	public final ItemProperties newBodyDef() {
		ItemProperties properties = new ItemProperties();
		properties.rotateCcw = true;
		properties.rotateCw = true;
		// Turns in 30-degree steps, unbounded.
		properties.rotationBase = 30.0f;
		// rotationMin and rotationMax are left at ItemProperties' defaults.
		properties.goal = true;
		return properties;
	}

	@Override
	public final void setPosition(float x, float y) {
		// Takes a top-left corner: unscaled, setPosition(10, 20) becomes setCenter(105, 129),
		// which puts the 40 by 40 placeholder's corner at (85, 109).
		setCenter(mRotationCenterX + x, mRotationCenterY + y);
	}

	@Override
	public final void setCenter(float x, float y) {
		// The hub is the windmill's centre, whatever its rotation.
		axisSprite.setPosition(x - axisSprite.getRotationCenterX(),
				y - axisSprite.getRotationCenterY());

		// The placeholder moves first, then the windmill itself.
		super.setCenter(x, y);
	}

	@Override
	public final boolean contains(float x, float y) {
		// The windmill is hit-tested by its shape, and the hub placeholder counts as part of it.
		return super.isPointInShape(x, y) || axisSprite.contains(x, y);
	}

	@Override
	public final void onLayerDetached(ILayer layer) {
		layer.addEntity(axisSprite);
	}

	@Override
	public final void onLayerEntered(ILayer layer) {
		layer.removeEntity(axisSprite);
	}

	@Override
	public final void onLayerLeft(ILayer layer) {
		// Returns the placeholder to the windmill's own layer, not the one it left.
		this.layer.addEntity(axisSprite);
	}

	@Override
	public final void onCollide() {
		layer.removeEntity(axisSprite);
	}

	@Override
	public final void onSpawned() {
		layer.removeEntity(axisSprite);
	}

	@Override
	public final void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		// The placeholder's position depends on no scaled size, so setCenter is not rerun here.
		axisSprite.setScale(scaleY);
	}
}
