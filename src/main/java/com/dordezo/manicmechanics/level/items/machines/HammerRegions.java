/*
 * Defines a hammer item on layer 1 that carries a separate axis sprite at its lower end. setCenter
 * and the rotation overrides all funnel into setCenter, which recomputes where the axis sprite
 * sits from the hammer's center, rotation and scaled height. createBody builds a triangulated
 * dynamic body, then creates a real axis item at the axis sprite's place, swaps it into the layer
 * slot on the update thread and joins the two with a braked revolute joint. Collision and hit
 * tests cover both the hammer and its axis sprite, and the layer callbacks add or remove the axis
 * sprite.
 */
package com.dordezo.manicmechanics.level.items.machines;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.drag.ShapeCollisionChecker;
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
import org.anddev.andengine.util.MathUtils;

public final class HammerRegions extends ItemSprite {
	private static float density;
	/**
	 * Marks the pivot at the hammer's lower end until a body exists, when a real axis item takes
	 * its slot in the layer.
	 */
	public final TiledSprite axisSprite;

	static {
		density = Geometry.densityFromSizes(19.175001f, 22.5f, 64.0f, 22.5f);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity activity) {
		Texture texture = new Texture(64, 128, TextureOptions.BILINEAR);

		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				texture, activity, "items/hammer.png", 0, 0, 1, 1);
		activity.getEngine().getTextureManager().loadTexture(texture);

		return region;
	}

	public HammerRegions(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion textureRegion) {
		super(ItemType.hammer, level, hudItem, level.getEngine().getScene()
				.getLayer(1), x, y, 45.0f, 128.0f, textureRegion);

		// The axis uses the same 28 by 28 size and texture as the axis item, so the swap in
		// createBody shows no change.
		axisSprite = new TiledSprite(0, 0, 28, 28, level.textures
				.getItemBodyRegion(ItemType.hammerAxis, true));
		// Scaling about the rotation center keeps the axis centered on the pivot point when
		// setScaleY rescales it.
		axisSprite.setScaleCenter(axisSprite.getRotationCenterX(),
				axisSprite.getRotationCenterY());

		// Called again once the axis sprite exists so that setCenter can place it.
		setPosition(x, y);
	}

	@Override
	protected final Vector2[] getBoundsVertices() {
		return PhysicsBodies.stepVertices(mWidth, mHeight);
	}

	@Override
	public final Body createBody(PhysicsWorld physicsWorld) {
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density, 0.03f, 0.2f);
		final BodyType bodyType = BodyType.DynamicBody;

		// Dividing by 32 converts pixel sizes into the physics world's meters, using AndEngine's
		// default ratio.
		List<Vector2> vertices = Arrays.asList(PhysicsBodies.stepVertices(
				getWidthScaled() / 32.0f,
				getHeightScaled() / 32.0f));
		final EarClippingTriangulator triangulator = new EarClippingTriangulator();
		// The triangulated body factory needs triangles, so the outline is ear-clipped first.
		final List<Vector2> trianglesVertices = triangulator
				.computeTriangles(vertices);
		Body body = PhysicsFactory.createTrianglulatedBody(physicsWorld, this,
				trianglesVertices, bodyType, fixtureDef);
		// Bullet mode asks Box2D for continuous collision checks, which stops a fast hammer head
		// tunnelling through thin items.
		body.setBullet(true);
		setUpdatePhysics(false);
		locked = true;

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);

		ItemSprite axis = LevelSoundPlayer.createItem(level,
				ItemType.hammerAxis, null, 0.0f, 0.0f);
		// The axis item is centered exactly where setCenter placed the axis sprite and takes the
		// hammer's vertical scale.
		axis.setCenter(axisSprite.getX() + axisSprite.getRotationCenterX(),
				axisSprite.getY() + axisSprite.getRotationCenterY());
		axis.setScale(axisSprite.getScaleY());
		// The layer swap is posted to the update thread rather than done inside body creation.
		level
				.runOnUpdateThread(new HammerEntityTask(this, axis));
		Body axisBody = axis.ensureBody(physicsWorld);

		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// Anchoring at the axis body's world center makes the hammer pivot around the static axis.
		revoluteJointDef.initialize(body, axisBody, axisBody.getWorldCenter());
		revoluteJointDef.enableMotor = true;
		revoluteJointDef.maxMotorTorque = 38.350002f;
		// A motor with zero speed and a torque cap acts as a brake: it resists swinging until the
		// torque exceeds 38.35.
		revoluteJointDef.motorSpeed = 0;
		physicsWorld.createJoint(revoluteJointDef);

		return body;
	}

	@Override
	public final ItemProperties newBodyDef() {
		ItemProperties properties = new ItemProperties();
		properties.rotateCcw = true;
		properties.rotateCw = true;
		// Turns in 45-degree steps from -90 to 90.
		properties.rotationBase = 45.0f;
		properties.rotationMax = 90.0f;
		properties.rotationMin = -90.0f;
		return properties;
	}

	@Override
	public final boolean collidesWith(ItemSprite other) {
		float centerX;
		float centerY;

		// When both offsets are set they stand in for the current center; otherwise the center
		// comes from the sprite position.
		if (offsetX == null || offsetY == null) {
			// Same lower-end formula as setCenter, so the axis shape is tested where it would be
			// drawn.
			centerX = (float) (mX + mRotationCenterX - Math.sin(MathUtils
					.degToRad(getRotation())) * getHeightScaled() * 0.5f);
			centerY = (float) (mY + mRotationCenterY + Math.cos(MathUtils
					.degToRad(getRotation())) * getHeightScaled() * 0.5f);
		} else {
			centerX = (float) (offsetX - Math.sin(MathUtils
					.degToRad(getRotation())) * getHeightScaled() * 0.5f);
			centerY = (float) (offsetY + Math.cos(MathUtils
					.degToRad(getRotation())) * getHeightScaled() * 0.5f);
		}

		// Either the hammer's own shape or the axis sprite's shape at the computed point counts as
		// a hit.
		return ShapeCollisionChecker.collidesBodies(this, other)
				|| (ShapeCollisionChecker.collidesShape(other, axisSprite,
						centerX, centerY));
	}

	@Override
	public final void setPosition(float x, float y) {
		// Converts the top-left position to a center by adding the rotation center, so every move
		// goes through setCenter.
		setCenter(mRotationCenterX + x, mRotationCenterY + y);
	}

	@Override
	public final void setCenter(float x, float y) {
		String message = "Hammer set center: " + x + "," + y;
		// Moves half the scaled height along the rotated downward direction. With rotation 0 and
		// height 128 the lower end is at (x, y + 64); at rotation 90 it is at (x - 64, y).
		float bottomCenterX = (float) (x - Math.sin(MathUtils
				.degToRad(getRotation())) * getHeightScaled() * 0.5f);
		float bottomCenterY = (float) (y + Math.cos(MathUtils
				.degToRad(getRotation())) * getHeightScaled() * 0.5f);
		String baseMessage = "Hammer set center base: " + bottomCenterX + ","
				+ bottomCenterY;
		// Subtracting the axis sprite's rotation center turns the lower-end point into its
		// top-left corner.
		axisSprite.setPosition(
				bottomCenterX - axisSprite.getRotationCenterX(),
				bottomCenterY - axisSprite.getRotationCenterY());

		super.setCenter(x, y);
	}

	@Override
	public final void rotateTo(float newRotation) {
		float shiftX = 0.0f;
		float shiftY = 0.0f;

		// Without a body the hammer swings about its lower end. Turning from 0 to 90 degrees with
		// half-height 64 gives shiftX 64 and shiftY 64, which leaves the lower end exactly where
		// it was.
		if (body == null) {
			// shift the center so that the axis end stays in place
			shiftY = (float) ((getHeightScaled() * 0.5f) * Math.cos(MathUtils
					.degToRad(mRotation))
					- (getHeightScaled() * 0.5f)
					* Math.cos(MathUtils.degToRad(newRotation)));
			shiftX = (float) ((getHeightScaled() * 0.5f) * Math.sin(MathUtils
					.degToRad(newRotation))
					- (getHeightScaled() * 0.5f)
					* Math.sin(MathUtils.degToRad(mRotation)));
		}

		super.setRotation(newRotation);
		setCenter(shiftX + (mX + mRotationCenterX), shiftY
				+ (mY + mRotationCenterY));
	}

	@Override
	public final void setRotation(float newRotation) {
		super.setRotation(newRotation);
		// Unlike rotateTo, the center stays put, so the axis sprite moves around it.
		setCenter(mX + mRotationCenterX, mY + mRotationCenterY);
	}

	@Override
	public final boolean contains(float x, float y) {
		// A touch on the axis sprite counts as touching the hammer.
		return super.isPointInShape(x, y) || axisSprite.contains(x, y);
	}

	@Override
	public final void onLayerDetached(ILayer layer) {
		// The axis sprite follows the hammer in and out of layers through these callbacks.
		layer.addEntity(axisSprite);
	}

	@Override
	public final void onLayerEntered(ILayer layer) {
		layer.removeEntity(axisSprite);
	}

	@Override
	public final void onLayerLeft(ILayer layer) {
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
		// The axis scales uniformly with the hammer's vertical scale, so both stay matched.
		axisSprite.setScale(scaleY);
	}
}
