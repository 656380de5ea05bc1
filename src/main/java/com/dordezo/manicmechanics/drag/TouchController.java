/*
 * Routes every touch used for placing and selecting items. A touch on a HUD button creates a new
 * item and drags it; a touch on an item selects it, outlines it and shows a radial menu, and a
 * second touch or a move past dragSlop drags it; other scene touches pan the camera or, for the
 * goal pointer, go to GoalDragController. One pointer at a time owns a drag through
 * activePointerId, with draggedBody, pressedBody, touchOffset and downCenterX/Y as shared state.
 * Engine changes are queued with level.runOnUpdateThread as task objects, so these fields can be
 * cleared between a check and its use.
 */
package com.dordezo.manicmechanics.drag;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.PausableEngine;
import com.dordezo.manicmechanics.camera.DisplayInfo;
import com.dordezo.manicmechanics.camera.GameCamera;
import com.dordezo.manicmechanics.camera.ModifierFinishWatcher;
import com.dordezo.manicmechanics.camera.ZoomChangeListener;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.level.LevelSoundPlayer;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.menu.radial.button.RadialMenu;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.level.items.rope.ItemMarker;
import com.dordezo.manicmechanics.listeners.PauseListener;
import com.dordezo.manicmechanics.scroll.ScrollingHud;
import com.dordezo.manicmechanics.utils.BooleanHolder;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ease.EaseCubicInOut;
import org.anddev.andengine.input.touch.TouchEvent;

public final class TouchController implements PauseListener, ZoomChangeListener, IOnAreaTouchListener, IOnSceneTouchListener {
	public final Level level;
	public final ScrollingHud hud;
	public final Scene scene;
	
	/**
	 * -1 means no pointer owns a drag. A down event claims it, and up handling or a queued task
	 * sets it back to -1.
	 */
	int activePointerId = -1;
	public final RadialMenu placer;
		
	/**
	 * Item center in scene coordinates when a drag of an existing item began; null for an item
	 * just created from the HUD. At scene release, a colliding item with no down center goes back
	 * to the HUD.
	 */
	Float downCenterX, downCenterY;
	/**
	 * Item currently selected, outlined and showing the radial menu; it is distinct from the item
	 * being dragged.
	 */
	ItemSprite pressedBody = null;
	ItemSprite draggedBody;
	/**
	 * Screen position of the touch that selected pressedBody; moves are measured from it against
	 * dragSlop.
	 */
	Vector2 touchOffset;
	/**
	 * One 24th of the display height in integer pixels, e.g. 480 / 24 = 20 and 500 / 24 = 20.
	 */
	private final int dragSlop;
	
	public TouchController(final ScrollingHud hud, Scene scene, Level level) {
		// The field is static, so the controller built most recently receives item touches.
		ItemSprite.touchListener = this;
		
		this.hud = hud;
		this.scene = scene;
		this.level = level;
		hud.scrollScene.touchListener = this;
		this.placer = new RadialMenu(level, hud.menu.getLayer(2));
		
		((GameCamera)hud.getCamera()).setZoomListener(this);
		// This listener is removed in clearSelection and re-added when an item is selected.
		dragSlop = DisplayInfo.getDisplayHeight(level)/24;
	}
	
	/**
	 * Queues a GoalAttachTask with a new BooleanHolder that starts false.
	 */
	private void moveBodyToCenter(final ItemSprite body, final float screenCenterX, final float screenCenterY) {
		final BooleanHolder attachResult = new BooleanHolder(false);
		final Runnable goal = new GoalAttachTask(this, body, attachResult, screenCenterX, screenCenterY);
		level.runOnUpdateThread(goal);
	}
	
	private void scheduleCenterReset(final ItemSprite body) {
		level.runOnUpdateThread(new GoalLayerRemoveTask(this, body));
	}
	
	private void scheduleRelease(final ItemSprite body) {
		// The layer is read now, before any queued task runs.
		final ILayer originalLayer = body.layer;
		final Runnable addAndAttachGoal = new GoalLayerAddTask(this, body, originalLayer, new BooleanHolder(false));

		level.runOnUpdateThread(addAndAttachGoal);
	}
	
	/**
	 * Switches the item to world coordinates, then queues one GoalDetachTask per layer index of
	 * the scene.
	 */
	private void setRedrawFlags(ItemSprite itemSprite) {
		itemSprite.useWorldCoords = true;
		for (int i = 0; i < scene.getLayerCount(); i++) {
			level.runOnUpdateThread(new GoalDetachTask(this, itemSprite, i));
		}
	}
	
	/**
	 * Works with nothing selected; only the outline and state reset are skipped. It also hides the
	 * radial menu and stops listening to zoom changes.
	 */
	private void clearSelection() {
		if (pressedBody != null) {
			pressedBody.selectedState = false;
			pressedBody.removeOutlineLater();
		}
		
		pressedBody = null;
		touchOffset = null;
		placer.scheduleHide(level);
		level.camera.removeZoomListener(this);
	}

	/**
	 * Highlights the dragged item while it overlaps another item and queues removal of the
	 * highlight otherwise.
	 */
	private void updateDraggedBody() {
		if (draggedBody != null) {
			final boolean collides = this.collidesWithOthers(draggedBody);
			
			// re-checked because tasks on the update thread may clear it
			if (draggedBody != null) {
				if (collides) {
					draggedBody.toggleHighlight();
				} else {
					draggedBody.removeHighlightLater();
				}
			}
		}
	}
		
	
	/**
	 * Tests a clone rather than the item itself. The clone is placed at the world position of the
	 * item's rotation center at its base scale, checked against every ItemSprite on every layer
	 * except the item, and the scan stops at the first hit. A hit in either direction counts.
	 */
	private boolean collidesWithOthers(final ItemSprite selectedBody) {
		boolean collides = false;
		ItemSprite clone = selectedBody.clone();
		final float xTouch = clone.getX() + clone.getRotationCenterX();
		final float yTouch = clone.getY() + clone.getRotationCenterY();
		
		// The rotation center is taken as a screen point and turned into world coordinates for the
		// offset.
		final Vector2 offset = level.camera.toWorld(new Vector2(xTouch, yTouch));
		clone.enabled = true;
		clone.setOffset(offset.x, offset.y);
		clone.restoreScale();
		
		for (int i = 0; clone != null && i < scene.getLayerCount() && !collides; i++) {
			final ILayer layer = scene.getLayer(i);
			for (int k = 0; clone != null && k < layer.getEntityCount() && !collides; k++) {
				IEntity iEntity = layer.getEntity(k);
				//selected isn't the same one as this one, is a body, and collides either way
				if (selectedBody != iEntity && iEntity instanceof ItemSprite) {
					final ItemSprite body = (ItemSprite) iEntity;
					if (clone.collidesWith(body) || body.collidesWith(clone)) {
						collides = true;
					}
				}
			}
		}
		// The clone is put back to screen use: offset cleared, scale multiplied by the zoom factor
		// and disabled.
		clone.clearOffset();
		clone.setTemporaryScaleX(level.camera.getZoomFactor() * clone.getScaleX());
		clone.setTemporaryScaleY(level.camera.getZoomFactor() * clone.getScaleY());
		clone.enabled = false;
		return collides;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent touchEvent, ITouchArea hudItem, float localX, float localY) {
		boolean processed = false;
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (this.activePointerId == -1) {
				clearSelection();
				this.activePointerId = touchEvent.getPointerID();
				this.draggedBody = LevelSoundPlayer.createItem(level, (HudItem) hudItem, touchEvent.getX(), touchEvent.getY());
				if (this.draggedBody != null) {
					final float screenX = touchEvent.getX();
					final float screenY = touchEvent.getY();
					// A position task and the attach task are both queued for the new item at the
					// touch point.
					level.runOnUpdateThread(new GoalPositionTask(this, screenX, screenY));
					this.moveBodyToCenter(this.draggedBody, screenX, screenY);
				}
				processed = true;
			}
		} else if (touchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (activePointerId == touchEvent.getPointerID()) { //this was attached on the down event
				if (this.draggedBody != null) {
					String x = "move on hud, setting center: " + touchEvent.getX() + "," + touchEvent.getY();
					this.draggedBody.setCenter(touchEvent.getX(), touchEvent.getY());
				}
				processed = true;
			}
		} else if (touchEvent.getAction() == TouchEvent.ACTION_UP) {
			this.touchOffset = null; //clear this if other point goes up too
			if (this.activePointerId == touchEvent.getPointerID()) {
				if (this.draggedBody != null) {
					this.downCenterX = null;
					this.downCenterY = null;
					this.draggedBody.removeHighlightLater();
					
					// The center reset and the release reset are queued, and activePointerId stays
					// set until the queued tasks clear it.
					this.scheduleCenterReset(this.draggedBody);
					final Runnable resetTouch = new ReleaseResetTask(this);
					level.runOnUpdateThread(resetTouch);
					processed = true;
				} else {
					// no body was made on the down, so the pointer is free at once
					this.activePointerId = -1;
				}
			} 
		}
		return processed;
	}
	

	

	
	@Override
	public final boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		String trace = "passive item scene touch id: " + touchEvent.getPointerID() + " this id: " + activePointerId + " this touched item !null: " + (draggedBody != null);

		boolean handled = false;
		// The pointer that pressed the goal button drags the goal arrow and does nothing else. Its
		// moves stay unhandled, so an item under the finger can still report the hover.
		final GoalDragController goal = this.level.levelManager.stateTracker;
		if (touchEvent.getPointerID() == goal.pointerId && !goal.isGoalState()) {
			if (touchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				goal.touchDragGoal(touchEvent);
			} else if (touchEvent.getAction() == TouchEvent.ACTION_UP) {
				handled = goal.handleTouchUp(touchEvent, false);
			}
			return handled;
		}
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// pressedBody.contains needs scene coordinates. The event is converted back afterward
			// so later handling sees the original HUD coordinates.
			this.hud.getCamera().convertHUDToSceneTouchEvent(touchEvent);
			if (this.pressedBody != null && !this.pressedBody.contains(touchEvent.getX(), touchEvent.getY())) {
				this.clearSelection();
			}
			this.hud.getCamera().convertSceneToHUDTouchEvent(touchEvent);
		} else if (touchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (activePointerId == touchEvent.getPointerID()) {				
				if (this.draggedBody != null) {
					String z = "move on scene, setting center: " + touchEvent.getX() + "," + touchEvent.getY();
					this.draggedBody.setCenter(touchEvent.getX(), touchEvent.getY());
					this.updateDraggedBody();
					handled = true;
				}
			} else {
				// A second pointer moving while an item is selected is checked against the slop.
				// With no selection it pans the camera.
				if (this.pressedBody != null && this.touchOffset != null) {
					this.onItemTouchMove(touchEvent, this.pressedBody, this.pressedBody.getRotationCenterX(), this.pressedBody.getRotationCenterY(), true);					
				} else {
					this.level.camera.takeDrag(touchEvent);
				}
			}
		} else if (touchEvent.getAction() == TouchEvent.ACTION_UP) {			
			// The radial menu is dimmed on any pointer's up.
			placer.dimAll();
			
			this.touchOffset = null; //clear this if other point goes up too
			if (this.activePointerId == touchEvent.getPointerID()) {
				if (this.draggedBody != null) {
					final ItemSprite body = this.draggedBody;
					// The center is set from HUD coordinates. The event is then converted, so x
					// and y below are in scene coordinates.
					body.setCenter(touchEvent.getX(), touchEvent.getY());
					this.hud.getCamera().convertHUDToSceneTouchEvent(touchEvent);
					final float x = touchEvent.getX();
					final float y = touchEvent.getY();

					boolean collides = this.collidesWithOthers(body);
					String z = "touch up collides: " + collides;	
					final boolean hasDownCenter = downCenterX != null && downCenterY != null;
					// When there is no down center, -1 placeholders are passed together with
					// hasDownCenter set to false.
					final float originalX = hasDownCenter ? downCenterX.floatValue() : -1;
					final float originalY = hasDownCenter ? downCenterY.floatValue() : -1;
					String y2 = "touch up has on touch down center: " + hasDownCenter;
					
					final Runnable releaseBody = new ReleaseCenterTask(this, collides, hasDownCenter, originalX, originalY, body, touchEvent, x, y);
					level.runOnUpdateThread(releaseBody);
					this.scheduleCenterReset(body);
					body.removeHighlightLater();					
					// Only a new HUD item dropped on another item is returned to the HUD; an
					// existing item, or any item that does not collide, is released onto its
					// layer.
					if (collides && !hasDownCenter) {
						final TouchEvent fakeTouchEvent = new TouchEvent();
						// The return path gets a synthetic event at (0, 0) instead of the real
						// touch.
						fakeTouchEvent.set(0f, 0f);
						hud.scrollScene.touchedItemListener = body;
						this.hud.scrollScene.returnItem(body, body.itemSpec, fakeTouchEvent, body);
					} else {
						this.scheduleRelease(body);
					}
					// Queued last, so the dragged item and pointer are cleared only after the
					// release tasks above were queued.
					level.runOnUpdateThread(new ReleaseSceneTouchTask(this));
					handled = true;
				}
			} else {
				// An up from a pointer that does not own a drag ends any camera pan.
				level.camera.resetDrag();
			}
		}
		return handled;
	}
	
	/**
	 * Handles touches that land on an item. The goal pointer only reports hovering on moves, and
	 * its other actions are dropped.
	 */
	public final void onItemTouched(final TouchEvent touchEvent, ITouchArea touchedItem, final float localX, final float localY) {
		final GoalDragController goal = this.level.levelManager.stateTracker;
		if (touchEvent.getPointerID() == goal.pointerId && !goal.isGoalState()) {
			// the goal arrow hovers over this item
			if (touchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				goal.touchMoveGoal(touchEvent, (ItemSprite) touchedItem);
			}
			return;
		}
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// A new down is taken only while no pointer owns a drag; it first stops any camera
			// pan.
			if (this.activePointerId == -1 && touchedItem != null) {
				((GameCamera)hud.getCamera()).resetDrag();
				final ItemSprite topItem = (ItemSprite) touchedItem;
				
				if (topItem == pressedBody) {
					// a second touch on the selected item starts dragging it
					clearSelection();
					this.activePointerId = touchEvent.getPointerID();
					hud.scrollScene.itemPointerId = touchEvent.getPointerID();
					draggedBody = (ItemSprite) touchedItem;
					hud.scrollScene.touchedItemListener = draggedBody;
					hud.scrollScene.touchedItem = draggedBody.itemSpec;
					// downCenterX/Y below come from the item, but the event itself is now in HUD
					// coordinates, which SetItemPositionTask reads when it runs.
					hud.getCamera().convertSceneToHUDTouchEvent(touchEvent);
					final ItemSprite body = draggedBody;
					downCenterX = body.getX() + body.getRotationCenterX();
					downCenterY = body.getY() + body.getRotationCenterY();
					setRedrawFlags(body);					
					level.runOnUpdateThread(new SetItemPositionTask(this, body, touchEvent));
					this.moveBodyToCenter(body, touchEvent.getX(), touchEvent.getY());
				} else {
					// the first touch selects the item and shows its radial menu,
					// panning the camera first when the menu would leave the visible area
					final float sceneX = touchEvent.getX();
					final float sceneY = touchEvent.getY();
					if (this.pressedBody != topItem) {
						this.pressedBody = topItem;
						// Stored in screen coordinates, the space onItemTouchMove compares moves
						// in.
						this.touchOffset = this.level.camera.toScreen(new Vector2(sceneX, sceneY));
						this.pressedBody.selectedState = true;
						this.pressedBody.addOutline();
						final ItemProperties itemProperties = pressedBody.buildBodyDef(this.level.editMode);
						
						// Counts the menu entries enabled among the seven property flags; the
						// radius grows with that count, and half of 64 scaled units is added.
						int numMenuItems = 0;
						if (itemProperties.delete) numMenuItems++;
						if (itemProperties.rotateCw) numMenuItems++;
						if (itemProperties.rotateCcw) numMenuItems++;
						if (itemProperties.incWidth) numMenuItems++;
						
						if (itemProperties.decWidth) numMenuItems++;
						if (itemProperties.goal) numMenuItems++;
						if (itemProperties.lockStatic) numMenuItems++;
						
						final float menuRadius = RadialMenu.computeRadius(level, topItem, numMenuItems, RadialMenu.scale) + (64 * RadialMenu.scale)/2;
						
						Float moveX = null, moveY = null;
						float newTargetX = topItem.getX() + topItem.getRotationCenterX();
						float newTargetY = topItem.getY() + topItem.getRotationCenterY();
						
						// The menu extent is converted to world units by dividing by zoom, e.g. a
						// radius of 200 at zoom 2 spans 100 units on each side of the item center.
						float menuMinX = newTargetX - menuRadius/this.level.camera.getZoomFactor(), menuMaxX = newTargetX + menuRadius/this.level.camera.getZoomFactor();
						float menuMinY = newTargetY - menuRadius/this.level.camera.getZoomFactor(), menuMaxY = newTargetY + menuRadius/this.level.camera.getZoomFactor();
						
						float zoomMinX = this.level.camera.getMinX(), zoomMaxX = this.level.camera.getMaxX();
						float zoomMinY = this.level.camera.getMinY(), zoomMaxY = this.level.camera.getMaxY();
						
						// The overflow becomes the camera shift, negative to the left or up. For
						// example, menuMinX 30 against zoomMinX 50 gives moveX -20. If the menu
						// overflows both sides, only the min side is used.
						if (menuMinX < zoomMinX) {
							moveX = menuMinX - zoomMinX;					
						} else if (menuMaxX > zoomMaxX) {
							moveX = menuMaxX - zoomMaxX;
						}
						if (menuMinY < zoomMinY) {
							moveY = menuMinY - zoomMinY;
						} else if (menuMaxY > zoomMaxY) {
							moveY = menuMaxY - zoomMaxY;
						}
						
						// An axis with no overflow keeps the current camera center.
						Vector2 panTarget = (moveX == null && moveY == null) ? null : new Vector2((moveX != null ? moveX : 0) + this.level.camera.getCenterX(), (moveY != null ? moveY : 0) + this.level.camera.getCenterY());
						
						// With no overflow the menu is shown at once. Otherwise an entity is
						// animated from the camera center to the target, and its MoveModifier
						// listener receives the item properties.
						if (panTarget == null) {
							this.placer.scheduleShow(this.level, this.pressedBody, itemProperties);
						} else {
							float currentX = this.level.camera.getCenterX();
							float currentY = this.level.camera.getCenterY();
														
							final ModifierFinishWatcher shape = new ModifierFinishWatcher(currentX, currentY, new CenterDragListener(this));
							scene.getBottomLayer().addEntity(shape);
							float distance = (float) Math.sqrt(Math.pow(panTarget.x - this.level.camera.getCenterX(), 2) + Math.pow(panTarget.y - this.level.camera.getCenterY(), 2));
							float screenDiagonal = (float) Math.sqrt(Math.pow(800, 2) + Math.pow(480, 2));
							// The divisor is sqrt(800² + 480²) ≈ 933, so a pan of 466 units lasts
							// about 5 seconds, and a pan twice as long takes twice the time.
							float panDuration = 10 * (distance / screenDiagonal);
							
							shape.addShapeModifier(new MoveModifier(panDuration, this.level.camera.getCenterX(), panTarget.x, this.level.camera.getCenterY(), panTarget.y, new ModifierFinishListener(this, itemProperties, shape), EaseCubicInOut.getInstance()));
						}
						// Re-registers the zoom listener that clearSelection removed, so a zoom
						// change clears this selection.
						level.camera.setZoomListener(this);
					}
				}
			}
		} else if (touchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (activePointerId == touchEvent.getPointerID()) { //this was attached on the down event
				if (this.draggedBody != null) {

					String y = "move on item, setting center: " + touchEvent.getX() + "," + touchEvent.getY();
					this.draggedBody.setCenter(touchEvent.getX(), touchEvent.getY());
				}
				
			} else if (this.pressedBody == null || this.touchOffset == null) {
				// With no selection or touch offset, the move pans the camera.
				this.level.camera.takeDrag(touchEvent);
			} else {
				this.onItemTouchMove(touchEvent, touchedItem, localX, localY, false);
			}
		} else if (touchEvent.getAction() == TouchEvent.ACTION_UP) {
			this.touchOffset = null; //clear this if other point goes up too
			if (this.activePointerId == touchEvent.getPointerID()) {
				if (this.draggedBody != null) {
					ItemSprite body = draggedBody;
					final float x = touchEvent.getX();
					final float y = touchEvent.getY();
					// Unlike the scene release, this path runs no collision check before releasing
					// the item onto its layer.
					setRedrawFlags(body);					
					level.runOnUpdateThread(new OffsetItemTask(this, body, x, y));
					this.downCenterX = null;
					this.downCenterY = null;
					this.draggedBody.removeHighlightLater();
					
					this.scheduleRelease(body);
					final Runnable resetTouch = new ClearTouchStateTask(this);
					level.runOnUpdateThread(resetTouch);
				} 
			} else {
				// An up from a pointer that does not own a drag ends any camera pan.
				level.camera.resetDrag();
			}
		}
	}
	
	
	/**
	 * Turns a move on the selected item into a drag once the touch has moved more than dragSlop
	 * from touchOffset, e.g. 25 px against a slop of 20. Item events are first moved into screen
	 * space as a new TouchEvent; scene events are used as they come.
	 */
	private void onItemTouchMove(TouchEvent touchEvent, ITouchArea touchedItem, final float localX, final float localY, final boolean isSceneEvent) {
		// Rope markers never start a drag this way.
		if (touchedItem == null || touchedItem instanceof ItemMarker || pressedBody == null || pressedBody instanceof ItemMarker || touchEvent == null || this.touchOffset == null) return; 
		Vector2 touchLocation = new Vector2(touchEvent.getX(), touchEvent.getY());
		if (!isSceneEvent) {
			touchLocation = this.level.camera.toScreen(touchLocation);
			TouchEvent e = new TouchEvent();
			e.set(touchLocation.x, touchLocation.y, touchEvent.getAction(), touchEvent.getPointerID(), touchEvent.getMotionEvent());
			touchEvent = e;
		}
		try {
			// moving a selected item beyond the slop turns the touch into a drag
			if (this.touchOffset.dst(touchLocation) > this.dragSlop) {
				((PausableEngine)level.getEngine()).requestPause();
				this.level.camera.resetDrag();
				// The action of the shared MotionEvent is rewritten as well, so other readers of
				// it see a down.
				touchEvent.getMotionEvent().setAction(MotionEvent.ACTION_DOWN);
				touchEvent.set(touchEvent.getX(), touchEvent.getY(), MotionEvent.ACTION_DOWN, touchEvent.getPointerID(), touchEvent.getMotionEvent());
				// Both paths hold HUD coordinates here, and onItemTouched takes scene coordinates.
				this.hud.getCamera().convertHUDToSceneTouchEvent(touchEvent);
				// Re-enters the down path, which starts a drag only when touchedItem is the
				// selected item, with the engine pause request held around the call.
				this.onItemTouched(touchEvent, touchedItem, localX, localY);
				((PausableEngine)level.getEngine()).clearPause();
			}
		} catch (NullPointerException e) {
			// thrown after the pause request, which is cleared
			((PausableEngine)level.getEngine()).clearPause();
		}
	}

	@Override
	public final void onPause() {
		this.clearSelection();
	}

	@Override
	public final void onResume() {

	}

	@Override
	public final void onZoomChanged() {
		this.clearSelection();
	}

}
