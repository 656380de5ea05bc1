/*
 * Base for placeable level items: an animated sprite that carries its item type, its HUD item, its
 * layer and a lazily built physics body, and that answers hit tests from world-space vertices.
 * getBoundsVertices gives local vertices, and transformToFloats shifts them to the item's center,
 * or to the offset when one is set, before rotation and scale are applied. getWorldBounds and
 * isPointInShape build on that result. Touches go to the one static touchListener shared by all
 * items unless the item is locked, position changes go to a per-item move listener, and attach
 * taps go to a per-item attach listener. Temporary scale, center locking, highlight and outline
 * are overlay states that are set and later cleared in pairs.
 */
package com.dordezo.manicmechanics.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.drag.CollisionChecker;
import com.dordezo.manicmechanics.drag.ShapeCollisionChecker;
import com.dordezo.manicmechanics.drag.TouchController;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.level.items.rope.RopeEnd;
import com.dordezo.manicmechanics.listeners.EntityTouchListener;
import com.dordezo.manicmechanics.listeners.TouchListener;
import com.dordezo.manicmechanics.physics.PhysicsBodies;
import com.dordezo.manicmechanics.utils.Geometry;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

/**
 * Subclasses must supply createBody and newBodyDef; the other hooks default to doing nothing or to
 * returning false, null or an empty list.
 */
public abstract class ItemSprite extends AnimatedSprite {
	public final ItemType itemDefinition;

	/**
	 * Shared by every item; while it is null, onAreaTouched reports each touch as not handled.
	 */
	public static TouchController touchListener = null;
	/**
	 * Stays null until ensureBody first runs; after that, ensureBody keeps returning this same
	 * body.
	 */
	public Body body;
	public final Level level;

	public boolean enabled = false;

	public boolean highlighted = false;
	public Sprite highlightSprite = null;
	public ILayer highlightLayer = null;

	public boolean outlineShown = false;
	public Sprite outlineSprite = null;
	public ILayer outlineLayer = null;

	public boolean selectedState;
	public boolean locked;
	public boolean drawn;
	public boolean moving;
	public boolean resizing;
	public boolean stuck;

	/**
	 * Built on the first clone() call and then reused, so every clone() returns the same object,
	 * overwritten with this item's current state.
	 */
	private ItemSprite cachedClone = null;

	/**
	 * Holds the scale from before setTemporaryScaleX; restoreScale puts it back.
	 */
	protected float savedScaleX;
	private float savedScaleY;

	public final ILayer layer;

	public final HudItem itemSpec;
	private TouchListener moveListener;
	private EntityTouchListener attachListener;

	public ItemSprite(final ItemType definition, final Level level, final HudItem hudItem, final ILayer layer, final float pX, final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);

		selectedState = false;
		locked = false;
		drawn = false;
		moving = false;
		resizing = false;
		stuck = false;

		// Scaling is pivoted on the rotation center, so the item grows about the same point it
		// turns around.
		this.setScaleCenter(getRotationCenterX(), getRotationCenterY());

		this.itemSpec = hudItem;
		this.level = level;
		this.layer = layer;

		this.itemDefinition = definition;
	}

	@Override
	public final ItemSprite clone() {
		if (cachedClone == null) {
			// Only the first call creates an item, through LevelSoundPlayer.createItem, at this
			// item's current position; anyone holding an earlier clone sees it change on the next
			// call.
			cachedClone = LevelSoundPlayer.createItem(level, this.itemSpec, getX(), getY());
		}
		// The centers are copied before setCenter below, because setCenter subtracts the rotation
		// center to find the top-left corner.
		cachedClone.mRotationCenterX = this.mRotationCenterX;
		cachedClone.mRotationCenterY = this.mRotationCenterY;
		cachedClone.mScaleCenterX = this.mScaleCenterX;
		cachedClone.mScaleCenterY = this.mScaleCenterY;

		cachedClone.enabled = enabled;

		cachedClone.scaleXLocked = this.scaleXLocked;
		cachedClone.scaleYLocked = this.scaleYLocked;
		cachedClone.savedScaleX = this.savedScaleX;
		cachedClone.savedScaleY = this.savedScaleY;

		cachedClone.offsetX = this.offsetX;
		cachedClone.offsetY = this.offsetY;

		cachedClone.useWorldCoords = this.useWorldCoords;

		cachedClone.setScaleX(this.mScaleX);
		cachedClone.setScaleY(this.mScaleY);

		cachedClone.setRotation(this.mRotation);
		// Passing this item's center gives the clone the same top-left corner, unless the clone's
		// center is locked: with mX 100 and a rotation center of 20, setCenter(120) puts the
		// clone's x at 100.
		cachedClone.setCenter(this.mX + this.mRotationCenterX, this.mY + this.mRotationCenterY);

		return cachedClone;
	}

	public final Body ensureBody(final PhysicsWorld physicsWorld) {
		// If createBody returns null, body stays null and the next call tries createBody again.
		if (body != null) {
			return body;
		}
		body = createBody(physicsWorld);
		String message = "creating body of: " + this + " body= " + body;
		return body;
	}

	public abstract Body createBody(final PhysicsWorld physicsWorld);

	public boolean isSticky() {
		return false;
	}

	public boolean shouldIgnoreContact(final PhysicsWorld physicsWorld, final RopeEnd first, final RopeEnd second) {
		return false;
	}

	/**
	 * Outside edit mode the goal and lock-static buttons are off. In edit mode lock static is
	 * offered, and goal keeps the value newBodyDef gave it. Delete is always offered.
	 */
	public final ItemProperties buildBodyDef(final boolean editMode) {
		// Starts from the subclass defaults, then overrides the fields that depend on edit mode.
		ItemProperties objectDef = newBodyDef();
		if (!editMode) {
			objectDef.goal = false;
			objectDef.lockStatic = false;
		} else {
			objectDef.lockStatic = true;
		}
		objectDef.delete = true;
		return objectDef;
	}

	protected abstract ItemProperties newBodyDef();

	protected Vector2[] getBoundsVertices() {
		// The default shape is a rectangle built from half the unscaled width and half the
		// unscaled height.
		return PhysicsBodies.rectangleVertices(mWidth / 2, mHeight / 2);
	}

	// when set, used as the item's center instead of its position
	protected Float offsetX = null;
	/**
	 * The offset applies only when both values are non-null; setOffset and clearOffset always
	 * change them together.
	 */
	protected Float offsetY = null;
	/**
	 * True while a temporary X scale is in effect; a second setTemporaryScaleX is then ignored, so
	 * the first saved scale is kept.
	 */
	protected boolean scaleXLocked = false;
	private boolean scaleYLocked = false;

	//returns world bounds, with rotation and scale applied
	public final float[] getWorldBounds() {
		return transformToFloats(getBoundsVertices());
	}

	/**
	 * The passed vectors are changed in place: each one is shifted by the center and flattened
	 * into x,y pairs. With no offset, a vertex (-10,-5) on an item at (100,50) with rotation
	 * center (10,5) becomes (100,50) before Geometry.transform runs.
	 */
	public final float[] transformToFloats(Vector2[] subVector) {
		for (int ii = 0; ii < subVector.length; ii++) {
			if (offsetX != null && offsetY != null) {
				subVector[ii].set(subVector[ii].x + offsetX, subVector[ii].y + offsetY);
			} else {
				subVector[ii].set(subVector[ii].x + mX + mRotationCenterX, subVector[ii].y + mY + mRotationCenterY);
			}
		}
		// The result has two floats per vertex, x then y, so n vertices need n << 1 entries.
		float[] floats = new float[subVector.length << 1];
		for (int i = 0; i < subVector.length; i++) {
			floats[i << 1] = subVector[i].x;
			floats[(i << 1) + 1] = subVector[i].y;
		}
		if (offsetX != null && offsetY != null) {
			// With an offset, rotation and scale both pivot on the offset point; otherwise
			// rotation pivots on the rotation center and scale on the scale center, each made
			// absolute by adding mX and mY.
			Geometry.transform(floats, getRotation(), offsetX, offsetY, mScaleX, mScaleY, offsetX, offsetY);
		} else {
			Geometry.transform(floats, getRotation(), mX + mRotationCenterX, mY + mRotationCenterY, mScaleX, mScaleY, mX + mScaleCenterX, mY + mScaleCenterY);
		}
		return floats;
	}

	public boolean collidesWith(final ItemSprite secondItem) {
		return ShapeCollisionChecker.collidesBodies(this, secondItem);
	}

	@Override
	public boolean contains(final float worldX, final float worldY) {
		// contains and isPointInside both delegate to the same check, so they always agree.
		return ShapeCollisionChecker.collidesPoint(this, worldX, worldY);
	}

	public boolean isPointInside(final float worldX, final float worldY) {
		return ShapeCollisionChecker.collidesPoint(this, worldX, worldY);
	}

	public boolean isNearCenter(final float worldX, final float worldY) {
		// The center comes from position plus rotation center and ignores any offset.
		float centerX = getX() + this.getRotationCenterX();
		float centerY = getY() + this.getRotationCenterY();
		Vector2 center = new Vector2(centerX, centerY);
		float radius = Math.min(getHeightScaled() / 2, getWidthScaled() / 2);
		// The radius is two thirds of half the smaller scaled side: a 60x30 item gives
		// min(15,30)=15, so a point counts only if it is less than 10 from the center.
		radius = radius * 0.6666667f;
		return center.dst(new Vector2(worldX, worldY)) < radius;
	}

	/**
	 * The world-bounds polygon is ear-clipped into triangles, whose vertices come back in groups
	 * of three; the test stops at the first triangle that contains the point.
	 */
	public final boolean isPointInShape(final float testX, final float testY) {
		boolean result = false;

		float[] vertices = getWorldBounds();
		List<Vector2> vector2s = new ArrayList<Vector2>();
		for (int i = 0; i < vertices.length; i += 2) {
			vector2s.add(new Vector2(vertices[i], vertices[i + 1]));
		}
		EarClippingTriangulator triangulator = new EarClippingTriangulator();
		List<Vector2> triangles = triangulator.computeTriangles(vector2s);
		for (int ii = 0; ii < triangles.size(); ii += 3) {
			float[] triVerteces = new float[] { triangles.get(ii).x, triangles.get(ii).y,
					triangles.get(ii + 1).x, triangles.get(ii + 1).y,
					triangles.get(ii + 2).x, triangles.get(ii + 2).y };

			result = result || CollisionChecker.containsPoint(triVerteces, triVerteces.length, testX, testY);
			if (result) {
				break;
			}
		}
		return result;
	}

	public final void setAttachListener(final EntityTouchListener listener) {
		this.attachListener = listener;
	}

	public final void clearAttachListener(final EntityTouchListener listener) {
		// The listener is cleared only by the listener that is currently set, so an old owner
		// cannot remove a newer one.
		if (listener == this.attachListener) {
			this.attachListener = null;
		}
	}

	public final void notifyAttach(final int touchedIndex) {
		if (attachListener != null) {
			attachListener.onEntityTapped(this, touchedIndex);
		}
	}

	public boolean acceptsSlot(final int index) {
		return false;
	}

	public final void setMoveListener(final TouchListener listener) {
		this.moveListener = listener;
	}

	public final void clearMoveListener(final TouchListener listener) {
		// Only the current move listener can clear itself, as with the attach listener.
		if (listener == this.moveListener) {
			this.moveListener = null;
		}
	}

	public final void notifyMoved(final Vector2 position) {
		if (moveListener != null) {
			moveListener.onTouch(this, position);
		}
	}

	/**
	 * Reports the top-left position. With useWorldCoords it goes through the level's
	 * camera first.
	 */
	@Override
	public void onPositionChanged() {
		// Nothing is built or sent while no move listener is set.
		if (this.moveListener != null) {
			if (!useWorldCoords) {
				notifyMoved(new Vector2(this.mX, this.mY));
			} else {
				notifyMoved(level.camera.toWorld(new Vector2(this.mX, this.mY)));
			}
		}
	}

	public boolean useWorldCoords = false;

	public void onSpawned() {
	}

	public void rotateTo(final float angle) {
		this.setRotation(angle);
	}

	public void stretchX(final float s) {
		this.setScaleX(s);
	}

	public void onLayerAdded(final ILayer targetLayer) {
	}

	public void onLayerRemoved(final ILayer targetLayer) {
	}

	public void refresh() {
	}

	public void onLayerRefresh(final ILayer targetLayer) {
		refresh();
	}

	public void releaseMainTouch() {
	}

	public void onLayerDetached(final ILayer sourceLayer) {
	}

	public void onLayerEntered(final ILayer layer) {
	}

	public void onLayerLeft(final ILayer layer) {
	}

	public void onLayerChanged(final ILayer layer) {
		onLayerLeft(layer);
	}

	public void setCenter(final float x, final float y) {
		// While centerLocked is true, every setCenter call is dropped; this also applies to
		// clone(), which places its copy through setCenter.
		if (centerLocked) {
			String message = "ignoring set center, item: " + this + " set center: " + x + ", " + y;
			return;
		}

		String message = "Item: " + this + " set center: " + x + ", " + y;
		// Center to top-left: center (120,80) with rotation center (20,10) gives position
		// (100,70).
		super.setPosition(x - this.getRotationCenterX(), y - this.getRotationCenterY());
	}

	public void setCenterLocked(final float x, final float y) {
		// The item is moved before the lock is set, otherwise this very call would be ignored; a
		// ResetFlagTask for this item is then posted to the scene.
		setCenter(x, y);
		centerLocked = true;
		level.getEngine().getScene().postRunnable(new ResetFlagTask(this));
	}

	public final void setOffset(final float x, final float y) {
		offsetX = x;
		offsetY = y;
	}

	public final void clearOffset() {
		offsetX = null;
		offsetY = null;
	}

	public void setTemporaryScaleX(final float scale) {
		// The current scale is saved only on the first temporary call, so nested calls still
		// restore the original value.
		if (!scaleXLocked) {
			scaleXLocked = true;
			savedScaleX = getScaleX();
			setScaleX(scale);
		}
	}

	public final void setTemporaryScaleY(final float scale) {
		if (!scaleYLocked) {
			scaleYLocked = true;
			savedScaleY = getScaleY();
			setScaleY(scale);
		}
	}

	public final void restoreScale() {
		// Only axes that were temporarily scaled are restored, and both flags are always cleared,
		// so calling this with no temporary scale does nothing.
		if (scaleXLocked) {
			setScaleX(savedScaleX);
		}
		scaleXLocked = false;
		if (scaleYLocked) {
			setScaleY(savedScaleY);
		}
		scaleYLocked = false;
	}

	public void onCollide() {
	}

	public void onActivate() {
	}

	public boolean isDraggable() {
		return false;
	}

	public ArrayList getJoints() {
		return null;
	}

	public boolean isRemovable() {
		return false;
	}

	public List getChildren() {
		return new ArrayList();
	}

	public RopeEnd getContactAt(final int index) {
		return null;
	}

	public void onJointsChanged(final ArrayList contacts) {
	}

	public void onContact(final Body ropeBody, final Body farBody) {
	}

	public boolean canBeSelected() {
		return true;
	}

	public void onReset() {
	}

	protected final void setBodyTransform(final Body body) {
		// pixel position to physics units
		float bodyX = (this.getX() + this.getRotationCenterX()) / 32f;
		float bodyY = (this.getY() + this.getRotationCenterY()) / 32f;
		Vector2 position = new Vector2(bodyX, bodyY);
		float rotation = MathUtils.degToRad(this.getRotation());

		body.setTransform(position, rotation);
	}

	public boolean centerLocked = false;

	public void addOutline() {
		// The outline is a square 1.9 times the larger scaled side, centered on the item: a 40x20
		// item gets a 76x76 square placed 38 up and left of its center, on scene layer 4.
		float size = Math.max(this.getWidthScaled() * 1.9f, this.getHeightScaled() * 1.9f);
		outlineSprite = new Sprite(mX + this.mRotationCenterX - size / 2, mY + this.mRotationCenterY - size / 2,
				size, size, level.textures.getItemSelectedOverlayRegion());

		outlineSprite.setAlpha(0.33f);
		outlineLayer = level.getEngine().getScene().getLayer(4);
		outlineLayer.addEntity(outlineSprite);
		outlineShown = true;
	}

	public void removeOutlineLater() {
		// Removal is handed to the level's update thread as an EntityRemovalTask for this item.
		this.level.runOnUpdateThread(new EntityRemovalTask(this));
	}

	public final void toggleHighlight() {
		// When the highlight is already shown, it is only re-centered on the item, not removed, so
		// repeated calls keep it visible and make it follow the item.
		if (highlighted) {
			updateHighlight();
		} else {
			highlighted = true;
			showHighlight();
		}
	}

	protected void showHighlight() {
		// The highlight covers 1.8 times the scaled size and is centered on the item: a 50x20 item
		// gets a 90x36 overlay whose top-left sits 45 and 18 from its center, on HUD layer 3.
		final float scale = 1;
		float borderWidth = this.getWidthScaled() * scale;
		float borderHeight = this.getHeightScaled() * scale;
		float additionWidth = -1.8f * borderWidth / 2;
		float additionHeight = -1.8f * borderHeight / 2;
		highlightSprite = new Sprite(mX + this.mRotationCenterX + additionWidth, mY + this.mRotationCenterY + additionHeight, 1.8f * borderWidth,
				1.8f * borderHeight, level.textures.getItemCollideOverlayRegion());

		highlightSprite.setAlpha(0.65f);
		// The rotation is copied only here; updateHighlight moves the overlay but does not turn it
		// again.
		highlightSprite.setRotation(mRotation);
		highlightLayer = level.hud.getLayer(3);
		highlightLayer.addEntity(highlightSprite);

		highlighted = true;
	}

	protected void updateHighlight() {
		// This relies on highlightSprite being set whenever highlighted is true, which
		// showHighlight and removeHighlight keep together.
		highlightSprite.setPosition(mX + this.mRotationCenterX - highlightSprite.getWidthScaled() / 2, mY + mRotationCenterY - highlightSprite.getHeightScaled() / 2);
	}

	public final void removeHighlightLater() {
		if (highlighted) {
			// A ResumeUpdateTask for this item is posted to the scene only while a highlight is
			// shown.
			this.level.getEngine().getScene().postRunnable(new ResumeUpdateTask(this));
		}
	}

	protected final void removeHighlight() {
		// The highlighted flag makes repeated calls harmless; the layer and sprite references are
		// dropped together with it.
		if (highlighted) {
			highlightLayer.removeEntity(highlightSprite);
			highlightLayer = null;
			highlightSprite = null;
			highlighted = false;
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent e, float x, float y) {
		String message = "item " + this + " x,y: " + this.getX() + "," + this.getY() + " touch x,y: " + e.getX() + "," + e.getY() + " local x,y: " + x + "," + y + " locked: " + locked;
		// Returning false tells the scene that this touch was not handled.
		if (locked)
			return false;
		if (touchListener != null) {
			// The shared controller gets the event, this item and the local touch coordinates, and
			// the touch is reported as handled.
			touchListener.onItemTouched(e, this, x, y);
			return true;
		}
		return false;
	}

}
