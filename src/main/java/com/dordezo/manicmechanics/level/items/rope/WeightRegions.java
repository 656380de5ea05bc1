package com.dordezo.manicmechanics.level.items.rope;

import com.badlogic.gdx.math.Vector2;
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

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * 54 by 45 metal weight on layer 2: a dynamic trapezoid, narrow at the top, with one rope contact
 * (index 0) in the middle of its top edge. The anchor is recomputed only after a move.
 */
public final class WeightRegions extends ItemSprite {
	// 5 kg over the 54 by 45 outline
	private static float density = Geometry.densityFromSizes(5.0f, 27.0f, 22.5f, 22.5f);

	private boolean dirty = true;
	private RopeEnd ropeEnd = new RopeEnd(this, 0, true);

	public WeightRegions(Level level, HudItem hudItem, float x, float y,
			float width, float height, TiledTextureRegion textureRegion) {
		// Size is fixed at 54x45; the width and height arguments are not used.
		super(ItemType.weight, level, hudItem, level.getEngine().getScene()
				.getLayer(2), x, y, 54.0f, 45.0f, textureRegion);
	}

	public static TiledTextureRegion loadRegion(BaseGameActivity activity) {
		// The level item uses the same picture as the HUD icon.
		Texture texture = new Texture(64, 64, TextureOptions.BILINEAR);
		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				texture, activity, "items/weight.png", 0, 0, 1, 1);
		activity.getEngine().getTextureManager().loadTexture(texture);
		return region;
	}

	@Override
	public final Body createBody(PhysicsWorld physicsWorld) {
		// Density, elasticity, friction: metal, with little bounce.
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(density, 0.05f, 0.4f);
		// The trapezoid is convex, so it is one polygon; sizes in metres at 32 pixels a metre.
		Body body = PhysicsBodies.createPolygonBody(physicsWorld, this,
				BodyType.DynamicBody, PhysicsBodies.trapezoidVertices(
						getWidthScaled() / 32.0f, getHeightScaled() / 32.0f),
				fixtureDef, 32.0f);
		setUpdatePhysics(false);
		locked = true;

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, true, false, false));
		setBodyTransform(body);
		return body;
	}

	@Override
	public final ItemProperties newBodyDef() {
		ItemProperties properties = new ItemProperties();
		properties.goal = true;
		return properties;
	}

	@Override
	protected final Vector2[] getBoundsVertices() {
		return PhysicsBodies.trapezoidVertices(mWidth, mHeight);
	}

	@Override
	public final List getChildren() {
		ArrayList children = new ArrayList();
		updateRopeAnchor();
		children.add(ropeEnd);
		return children;
	}

	@Override
	public final RopeEnd getContactAt(int index) {
		if (index == ropeEnd.index) {
			updateRopeAnchor();
			return ropeEnd;
		}
		return null;
	}

	@Override
	public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		dirty = true;
	}

	@Override
	public final void setCenter(float x, float y) {
		super.setCenter(x, y);
		dirty = true;
	}

	// the rope anchor is the middle of the narrow top edge, in scene coordinates
	private void updateRopeAnchor() {
		if (dirty) {
			dirty = false;
			float[] anchor = { mX + mRotationCenterX,
					mY + mRotationCenterY - 0.59375f * mHeight / 2.0f };
			Geometry.transform(anchor, getRotation(), mX + mRotationCenterX, mY + mRotationCenterY,
					mScaleX, mScaleY, mX + mScaleCenterX, mY + mScaleCenterY);
			ropeEnd.x = anchor[0];
			ropeEnd.y = anchor[1];
		}
	}

	@Override
	public final void onSpawned() {
		// The rope tied to the weight leaves the level with it.
		if (ropeEnd.isSelected() && ropeEnd.rope != null) {
			level.levelManager.removeLater(ropeEnd.rope);
		}
	}

	@Override
	public final void onActivate() {
		onSpawned();
	}

	@Override
	public final void onReset() {
		// An undrawn weight marks its rope as undrawn too.
		if (!drawn && ropeEnd.rope != null) {
			ropeEnd.rope.drawn = false;
		}
	}
}
