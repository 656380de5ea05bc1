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
import com.dordezo.manicmechanics.menus.dialogs.ContactInfo;
import com.dordezo.manicmechanics.physics.PhysicsBodies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
import org.anddev.andengine.util.MathUtils;

/**
 * 154 by 40 conveyor belt on layer 3: a static hexagon with a driven wheel item at each end. Items
 * touching the belt are carried along it, to the right on top and to the left underneath. Until
 * createBody runs, leftWheelSprite and rightWheelSprite draw the two wheels.
 */
public final class ConveyorBelt extends ItemSprite {
	/**
	 * Belt speed in metres per second (about 80 pixels per second).
	 */
	private static final float SPEED = 2.5f;
	/**
	 * Share of the missing speed made up each step, so items take up the belt speed smoothly.
	 */
	private static final float GRIP = 0.25f;

	public final TiledSprite leftWheelSprite;
	public final TiledSprite rightWheelSprite;

	// Contacts reported by ContactDispatcher on the update thread; exits are applied after the push.
	public final ArrayList<ItemSprite> touching = new ArrayList<ItemSprite>();
	public final Map<ItemSprite, ContactInfo> touchInfo = new HashMap<ItemSprite, ContactInfo>();
	public final ArrayList<ItemSprite> pendingExits = new ArrayList<ItemSprite>();

	public static TiledTextureRegion loadRegion(BaseGameActivity activity) {
		Texture texture = new Texture(256, 64, TextureOptions.BILINEAR);

		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				texture, activity, "items/conveyor.png", 0, 0, 1, 1);
		activity.getEngine().getTextureManager().loadTexture(texture);

		return region;
	}

	public ConveyorBelt(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion textureRegion) {
		super(ItemType.conveyor, level, hudItem, level.getEngine().getScene()
				.getLayer(3), x, y, 154.0f, 40.0f, textureRegion);

		leftWheelSprite = newWheelSprite(level);
		rightWheelSprite = newWheelSprite(level);

		// Runs after the wheel sprites exist, because the overridden setCenter moves them.
		setPosition(x, y);
	}

	private static TiledSprite newWheelSprite(Level level) {
		TiledSprite wheel = new TiledSprite(0, 0, 40, 40, level.textures
				.getItemBodyRegion(ItemType.conveyorWheel, true));
		wheel.setScaleCenter(wheel.getRotationCenterX(), wheel.getRotationCenterY());
		return wheel;
	}

	@Override
	protected final Vector2[] getBoundsVertices() {
		return PhysicsBodies.hexagonVertices(mWidth, mHeight);
	}

	@Override
	public final Body createBody(PhysicsWorld physicsWorld) {
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.05f, 0.8f);
		// The hexagon is convex, so it is one polygon; sizes in metres.
		Body body = PhysicsBodies.createPolygonBody(physicsWorld, this,
				BodyType.StaticBody, PhysicsBodies.hexagonVertices(
						getWidthScaled() / 32.0f, getHeightScaled() / 32.0f),
				fixtureDef, 32.0f);
		setUpdatePhysics(false);
		locked = true;

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);

		// Wheel items take the places of the two wheel sprites and turn with the belt.
		ConveyorWheelRegions first = createWheel(physicsWorld, body, leftWheelSprite);
		ConveyorWheelRegions second = createWheel(physicsWorld, body, rightWheelSprite);
		level.runOnUpdateThread(new ConveyorBeltEntityTask(this, first));
		level.runOnUpdateThread(new ConveyorBeltWheelTask(this, second));

		return body;
	}

	private ConveyorWheelRegions createWheel(PhysicsWorld physicsWorld, Body beltBody, TiledSprite placeholder) {
		ConveyorWheelRegions wheel = (ConveyorWheelRegions) LevelSoundPlayer.createItem(level,
				ItemType.conveyorWheel, null, 0.0f, 0.0f);
		wheel.setCenter(placeholder.getX() + placeholder.getRotationCenterX(),
				placeholder.getY() + placeholder.getRotationCenterY());
		wheel.setScale(placeholder.getScaleY());
		Body wheelBody = wheel.ensureBody(physicsWorld);

		// Clockwise on screen at the belt speed: surface speed over the wheel radius.
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(wheelBody, beltBody, wheelBody.getWorldCenter());
		revoluteJointDef.enableMotor = true;
		revoluteJointDef.motorSpeed = SPEED / (wheel.getWidthScaled() * 0.5f / 32.0f);
		revoluteJointDef.maxMotorTorque = 100.0f;
		physicsWorld.createJoint(revoluteJointDef);
		return wheel;
	}

	@Override
	protected final void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (body == null) {
			return;
		}
		// Along the belt and its upward side, turned with the belt (y down).
		final float radians = MathUtils.degToRad(getRotation());
		final float alongX = (float) Math.cos(radians);
		final float alongY = (float) Math.sin(radians);
		final float upX = alongY;
		final float upY = -alongX;
		final Vector2 center = body.getWorldCenter();
		for (ItemSprite item : touching) {
			final Body itemBody = item.body;
			if (itemBody == null || itemBody.getType() != BodyType.DynamicBody) {
				continue;
			}
			final Vector2 itemCenter = itemBody.getWorldCenter();
			final boolean onTop = (itemCenter.x - center.x) * upX + (itemCenter.y - center.y) * upY > 0;
			final float target = onTop ? SPEED : -SPEED;
			final Vector2 velocity = itemBody.getLinearVelocity();
			final float along = velocity.x * alongX + velocity.y * alongY;
			final float impulse = itemBody.getMass() * (target - along) * GRIP;
			itemBody.applyLinearImpulse(new Vector2(alongX * impulse, alongY * impulse), itemBody.getWorldCenter(), true);
		}
		for (ItemSprite item : pendingExits) {
			touching.remove(item);
			touchInfo.remove(item);
		}
		pendingExits.clear();
	}

	@Override
	public final ItemProperties newBodyDef() {
		ItemProperties properties = new ItemProperties();
		properties.rotateCcw = true;
		properties.rotateCw = true;
		// Tilts in 15-degree steps up to 45 either way.
		properties.rotationBase = 15.0f;
		properties.rotationMin = -45.0f;
		properties.rotationMax = 45.0f;
		return properties;
	}

	@Override
	public final void setPosition(float x, float y) {
		setCenter(mRotationCenterX + x, mRotationCenterY + y);
	}

	@Override
	public final void setCenter(float x, float y) {
		// The wheels sit half a belt height in from each end, along the turned belt.
		final float radians = MathUtils.degToRad(getRotation());
		final float offset = (getWidthScaled() - getHeightScaled()) * 0.5f;
		final float dx = (float) Math.cos(radians) * offset;
		final float dy = (float) Math.sin(radians) * offset;
		leftWheelSprite.setPosition(x - dx - leftWheelSprite.getRotationCenterX(),
				y - dy - leftWheelSprite.getRotationCenterY());
		rightWheelSprite.setPosition(x + dx - rightWheelSprite.getRotationCenterX(),
				y + dy - rightWheelSprite.getRotationCenterY());

		super.setCenter(x, y);
	}

	@Override
	public final void setRotation(float rotation) {
		super.setRotation(rotation);
		// Re-applying the same centre moves the wheels to the new angle.
		setCenter(mX + mRotationCenterX, mY + mRotationCenterY);
	}

	@Override
	public final void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		setCenter(mX + mRotationCenterX, mY + mRotationCenterY);
	}

	@Override
	public final void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		leftWheelSprite.setScale(scaleY);
		rightWheelSprite.setScale(scaleY);
		setCenter(mX + mRotationCenterX, mY + mRotationCenterY);
	}

	@Override
	public final boolean contains(float x, float y) {
		return super.contains(x, y) || leftWheelSprite.contains(x, y) || rightWheelSprite.contains(x, y);
	}

	@Override
	public final void onLayerDetached(ILayer layer) {
		layer.addEntity(leftWheelSprite);
		layer.addEntity(rightWheelSprite);
	}

	@Override
	public final void onLayerEntered(ILayer layer) {
		layer.removeEntity(leftWheelSprite);
		layer.removeEntity(rightWheelSprite);
	}

	@Override
	public final void onLayerLeft(ILayer layer) {
		this.layer.addEntity(leftWheelSprite);
		this.layer.addEntity(rightWheelSprite);
	}

	@Override
	public final void onCollide() {
		layer.removeEntity(leftWheelSprite);
		layer.removeEntity(rightWheelSprite);
	}

	@Override
	public final void onSpawned() {
		layer.removeEntity(leftWheelSprite);
		layer.removeEntity(rightWheelSprite);
	}
}
