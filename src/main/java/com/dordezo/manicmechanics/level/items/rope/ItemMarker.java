package com.dordezo.manicmechanics.level.items.rope;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.joints.PulleyJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.physics.PhysicsBodies;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The rope item. Dropped into the level, it ties the two free rope ends (of balloons, buckets,
 * hooks, pulleys and weights) nearest to it, draws the rope between them and marks both ends.
 * Its body is a light dummy at the rope's middle, held to each end by a rope joint as long as
 * the rope was when the simulation started. A rope over a pulley ties the two nearest other ends
 * with a pulley joint at the wheel instead, each side at most the whole rope long. It overlaps
 * anything and is dropped last.
 */
public final class ItemMarker extends ItemSprite {
	/** The end the rope starts at, and the far end; null while the rope is not tied. */
	private RopeEnd source = null;
	public RopeEnd target = null;
	/** The pulley end the rope runs over between them, or null. */
	private RopeEnd over = null;
	/** Set while the ends' marks are still being taken off; the rope ties nothing until then. */
	public boolean busy = false;
	private Rope line = null;
	private Rope overLine = null;

	public ItemMarker(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion textureRegion) {
		// Size is fixed at 64x64 on layer 2, the layer the rope line is drawn on.
		super(ItemType.rope, level, hudItem, level.getEngine().getScene()
				.getLayer(2), x, y, 64.0f, 64.0f, textureRegion);
	}

	@Override
	public final Body createBody(PhysicsWorld physicsWorld) {
		connect();
		Body dummy;
		if (source == null) {
			// A rope tied to nothing stays where it was left and touches nothing.
			dummy = PhysicsBodies.createDummyBody(physicsWorld, this, mX + mRotationCenterX,
					mY + mRotationCenterY, BodyType.StaticBody);
		} else {
			source = source.owner.getContactAt(source.index);
			target = target.owner.getContactAt(target.index);
			Body first = source.owner.ensureBody(physicsWorld);
			Body second = target.owner.ensureBody(physicsWorld);
			float midX = (source.x + target.x) / 2.0f;
			float midY = (source.y + target.y) / 2.0f;
			if (over == null) {
				setCenter(midX, midY);
				dummy = PhysicsBodies.createLightDummyBody(physicsWorld, this, midX, midY,
						BodyType.DynamicBody);
				float half = Vector2.dst(source.x, source.y, target.x, target.y) / 64.0f;
				tie(physicsWorld, first, source, dummy, dummy.getPosition(), half);
				tie(physicsWorld, second, target, dummy, dummy.getPosition(), half);
			} else {
				// Over a pulley: a pulley joint from both ends to the wheel, the marker stays put
				over = over.owner.getContactAt(over.index);
				dummy = PhysicsBodies.createDummyBody(physicsWorld, this, mX + mRotationCenterX,
						mY + mRotationCenterY, BodyType.StaticBody);
				Vector2 wheel = new Vector2(over.x / 32.0f, over.y / 32.0f);
				PulleyJointDef pulleyJointDef = new PulleyJointDef();
				pulleyJointDef.initialize(first, second, wheel, wheel, new Vector2(source.x / 32.0f,
						source.y / 32.0f), new Vector2(target.x / 32.0f, target.y / 32.0f), 1.0f);
				physicsWorld.createJoint(pulleyJointDef);
				// The pulley joint lets a side grow once the other reaches the wheel: a side is at
				// most the whole rope, so the lifted item stops at the wheel
				Body wheelBody = over.owner.ensureBody(physicsWorld);
				float length = pulleyJointDef.lengthA + pulleyJointDef.lengthB;
				tie(physicsWorld, first, source, wheelBody, wheel, length);
				tie(physicsWorld, second, target, wheelBody, wheel, length);
			}
			// Each owner learns the body at the rope's far end; a balloon lightens what it lifts.
			source.owner.onContact(dummy, second);
			target.owner.onContact(dummy, first);
		}
		setUpdatePhysics(false);
		locked = true;

		// The marker follows the middle of the rope; it does not turn.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, dummy,
				true, false, false, false));
		return dummy;
	}

	// a rope joint from the end's anchor on its owner to a point (in metres) on the other body
	private static void tie(PhysicsWorld physicsWorld, Body ownerBody, RopeEnd end, Body other, Vector2 point, float maxLength) {
		RopeJointDef ropeJointDef = new RopeJointDef();
		ropeJointDef.bodyA = ownerBody;
		ropeJointDef.bodyB = other;
		ropeJointDef.localAnchorA.set(ownerBody.getLocalPoint(new Vector2(end.x / 32.0f, end.y / 32.0f)));
		ropeJointDef.localAnchorB.set(other.getLocalPoint(point));
		ropeJointDef.maxLength = maxLength;
		physicsWorld.createJoint(ropeJointDef);
	}

	@Override
	public final ItemProperties newBodyDef() {
		return new ItemProperties();
	}

	@Override
	public final boolean isDraggable() {
		return true;
	}

	@Override
	public final boolean canBeSelected() {
		// A rope may lie across anything, so it never counts as overlapping.
		return false;
	}

	@Override
	public final boolean contains(float x, float y) {
		return super.contains(x, y) || (line != null && line.containsPoint(x, y))
				|| (overLine != null && overLine.containsPoint(x, y));
	}

	@Override
	protected final void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (line != null) {
			// The line and the end marks follow the owners; before the simulation the marker
			// stays at the middle of the rope.
			line.updateEnds();
			placeMark(source);
			placeMark(target);
			if (overLine != null) {
				overLine.updateEnds();
				placeMark(over);
			}
			if (body == null) {
				setCenter(line.getMidX(), line.getMidY());
			}
		}
	}

	/**
	 * Ties the two free rope ends nearest to the marker, each on another item. When a pulley's
	 * end is one of them and two other ends are free, the rope ties the two nearest of those and
	 * runs over the pulley. With fewer than two, the rope stays untied.
	 */
	private void connect() {
		if (busy || source != null) {
			return;
		}
		float centerX = mX + mRotationCenterX;
		float centerY = mY + mRotationCenterY;
		RopeEnd first = null;
		RopeEnd second = null;
		float firstDistance = Float.MAX_VALUE;
		float secondDistance = Float.MAX_VALUE;
		RopeEnd loose = null;
		float looseDistance = Float.MAX_VALUE;
		Scene scene = level.getEngine().getScene();
		for (int i = 0; i < scene.getLayerCount(); i++) {
			ILayer layer = scene.getLayer(i);
			for (int j = 0; j < layer.getEntityCount(); j++) {
				IEntity entity = layer.getEntity(j);
				if (entity == this || !(entity instanceof ItemSprite)) {
					continue;
				}
				for (Object child : ((ItemSprite) entity).getChildren()) {
					RopeEnd end = (RopeEnd) child;
					if (end.isSelected()) {
						continue;
					}
					float distance = Vector2.dst(centerX, centerY, end.x, end.y);
					if (!end.fixed) {
						// a pulley's end: the rope may run over the nearest one
						if (distance < looseDistance) {
							loose = end;
							looseDistance = distance;
						}
						continue;
					}
					if (distance < firstDistance) {
						if (first != null && first.owner != end.owner) {
							second = first;
							secondDistance = firstDistance;
						}
						first = end;
						firstDistance = distance;
					} else if (distance < secondDistance && end.owner != first.owner) {
						second = end;
						secondDistance = distance;
					}
				}
			}
		}
		if (loose != null && looseDistance < secondDistance) {
			if (second == null) {
				second = loose;
			} else {
				over = loose;
			}
		}
		if (first == null || second == null) {
			return;
		}
		source = first;
		target = second;
		source.attachRope(this);
		target.attachRope(this);
		line = new Rope(level);
		line.startEnd = source;
		line.endEnd = over == null ? target : over;
		line.updateEnds();
		showMark(source);
		showMark(target);
		if (over != null) {
			over.attachRope(this);
			overLine = new Rope(level);
			overLine.startEnd = over;
			overLine.endEnd = target;
			overLine.updateEnds();
			showMark(over);
		}
		setCenter(line.getMidX(), line.getMidY());
	}

	/**
	 * Unties the rope: the ends are freed at once, their marks are taken off on the update thread.
	 */
	private void disconnect() {
		if (source == null) {
			return;
		}
		busy = true;
		ILayer overlay = level.getEngine().getScene().getLayer(4);
		level.runOnUpdateThread(new RopeEndRemovalTask(this, overlay, source));
		level.runOnUpdateThread(new RopeEndRemovalAltTask(this, overlay, target));
		source.detachRope();
		target.detachRope();
		line.removeFromScene();
		line = null;
		if (over != null) {
			level.runOnUpdateThread(new RopeEndRemovalTask(this, overlay, over));
			over.detachRope();
			overLine.removeFromScene();
			overLine = null;
			over = null;
		}
		source = null;
		target = null;
		level.runOnUpdateThread(new ClearBusyTask(this));
	}

	// a connection-point mark on the end, on scene layer 4
	private void showMark(RopeEnd end) {
		end.setSprite(new TiledSprite(0, 0, 16, 16, level.textures.getConnectionPointRegion(true)));
		placeMark(end);
		level.getEngine().getScene().getLayer(4).addEntity(end.getSprite());
	}

	private void placeMark(RopeEnd end) {
		TiledSprite mark = end.getSprite();
		Vector2 point = new Vector2(end.x, end.y);
		// Ends of items dragged on the HUD are in screen coordinates.
		if (end.owner.useWorldCoords) {
			point = level.camera.toWorld(point);
		}
		mark.setPosition(point.x - mark.getRotationCenterX(), point.y - mark.getRotationCenterY());
	}

	@Override
	public final void onLayerLeft(ILayer layer) {
		// placed in the level
		connect();
	}

	@Override
	public final void onCollide() {
		// picked up again
		disconnect();
	}

	@Override
	public final void onSpawned() {
		disconnect();
	}

	@Override
	public final void onActivate() {
		disconnect();
	}
}
