/*
 * Manages a vertical, scrollable list of HudItems placed in the layers of a ScrollingHud, together
 * with a background, a blocker overlay and forward and back buttons. Touches arrive through
 * handleTouch. A finger on the background drags the list through scrollBy. The buttons move the
 * anchor far past one end, so easeTowardAnchor glides the list on each camera update. A finger on
 * an item starts a drag that ends in returnItem, which re-inserts the item by touch position. One
 * pointer ID is tracked for each role, with -1 meaning free, and items of the same type are merged
 * through itemsById.
 */
package com.dordezo.manicmechanics.scroll;

import com.dordezo.manicmechanics.camera.GameCamera;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.drag.GoalDragController;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.ui.OverlayEntity;
import com.dordezo.manicmechanics.menubuttons.AnimatedButton;

import java.util.ArrayList;
import java.util.Hashtable;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Callback;

/** A scrollable list of items laid out in a {@link ScrollingHud}. */
public final class ScrollingScene
{
	/** If not null, also receives the item touch events. */
	public IOnAreaTouchListener touchListener;
	/** Touch position when scrolling background. */
	public float touchX, touchY;
	/** Anchor to ease toward. */
	public float anchorX, anchorY;
	/**
	 * Distance per second used by easeTowardAnchor; the constructor replaces this default with
	 * half the list height.
	 */
	private float scrollSpeed = 10;
	
	/** When set, items in the list cannot be picked up. */
	public boolean itemTouchBlocked = false;
	
	public boolean inputLocked = false;
	
	/** ID of the touch event scrolling the background, or -1. */
	private int bgPointerId = -1;
	/**
	 * ID of the touch event dragging an item of the list, or -1 if no item
	 * is being dragged.
	 */
	public int itemPointerId = -1;
	/** The item being currently touched by the user, if any. */
	public HudItem touchedItem = null;
	/** If applicable, the level item that represents touchedItem. */
	public ItemSprite touchedItemListener = null;
	/** Touching it scrolls the list. */
	private Sprite background = null;
	/**
	 * Overlay on layer 3; down touches on it are swallowed, and moves over it are not forwarded to
	 * touchListener.
	 */
	private Sprite blocker = null;
	private AnimatedButton forwardButton = null, backButton = null;
	/**
	 * Pointer holding the forward or back button, or -1 when neither is held.
	 */
	public int buttonPointerId = -1;
	/** Items in the list */
	public final ArrayList items;
	/**
	 * Maps an item's type to the HudItem already in the list, so a second item of that type only
	 * raises the stored item's quantity.
	 */
	public final Hashtable itemsById;
	/**
	 * Offset of the list's trailing edge from originY; it grows with each inserted item's extent
	 * plus spacing and is shifted by every scroll.
	 */
	public float contentLength = 0;
	/**
	 * Used to post RemoveShapeTask onto the engine's update thread.
	 */
	public final BaseGameActivity activity;
	/** Distance from origin to first item. */
	public float leadingGap = 0;
	/** Space between items in layout */
	public final float spacing;
	/** Size of the list area */
	public final float width, height;
	/** Origin coordinate; x is always 0. */
	private float originX, originY;
	/**
	 * The constructor always sets this to false, so layout and scrolling run along y.
	 */
	public final boolean horizontal;
	/**
	 * Space kept on each side when an item is scaled down to fit the list width.
	 */
	public final float margin;
	/** Container for the layout */
	private ScrollingHud hud;
	
	/**
	 * 
	 * @param hud           the container for this & anything else in layer 1
	 * @param leadingMargin unused
	 * @param horizontal    unused, the list is always vertical
	 * @param spacing       the space between items in the menu.
	 */
	public ScrollingScene(BaseGameActivity activity, ScrollingHud hud, 
			float leadingMargin, float originY,
			float width, float height, boolean horizontal,
			float spacing, float margin)
	{
		this.activity = activity;
		this.hud = hud;
		this.originX = 0; this.originY = originY;
		this.leadingGap = 0;
		this.contentLength = 0;
		this.width = width; this.height = height;
		this.horizontal = false;
		this.spacing = spacing;
		this.margin = margin;
		// Eases at half the list's extent per second; for example, a height of 400 gives 200 per
		// second.
		this.scrollSpeed = this.horizontal ? width / 2 : height / 2;
		this.items = new ArrayList();
		this.itemsById = new Hashtable();
		itemTapCallback = new ItemTapCallback(this);
	}
	
	/**
	 * Makes the list ease toward its anchor on every camera update.
	 * 
	 * @param camera to which an update callback will be attached.
	 */
	public final void attachUpdateCallback(Camera camera)
	{
		// Only a GameCamera takes an update callback, so any other camera leaves the list without
		// easing.
		if (camera instanceof GameCamera)
		{
			((GameCamera)camera).setUpdateCallback(new ScrollCallback(this));
		}
	}
	
	/**
	 * Moves the list toward the anchor by at most scrollSpeed * pSecondsElapsed.
	 */
	public final void easeTowardAnchor(float pSecondsElapsed)
	{
		// Largest step this frame; for example, 0.02 s at speed 200 gives 4.
		float scrollDistance = pSecondsElapsed * scrollSpeed;
		// Easing pauses while a finger drags the background, so the drag alone moves the list.
		if (bgPointerId == -1)
		{
			if (!this.horizontal)
			{
				if (this.anchorY != this.touchY)
				{	
					// Moves by the remaining gap anchorY - touchY clamped to plus or minus
					// scrollDistance. For example, a gap of 10 with a step of 4 moves 4, and a gap
					// of 3 moves 3. scrollBy adds the applied amount to touchY, so the gap closes
					// over frames.
					if (this.anchorY - this.touchY > scrollDistance)
						scrollBy(0, scrollDistance);
					else if (this.anchorY - this.touchY < 0 - scrollDistance)
						scrollBy(0, 0 - scrollDistance);
					else
						scrollBy(0, this.anchorY - this.touchY);
				}
			}
			else if (horizontal && this.anchorX != this.touchX)
			{	
				if (this.anchorX - this.touchX > scrollDistance)
					scrollBy(scrollDistance, 0);
				else if (this.anchorX - this.touchX < 0 - scrollDistance)
					scrollBy(0 - scrollDistance, 0);
				else
					scrollBy(this.anchorX - this.touchX, 0);
			}
		}
	}
	
	public final ILayer getLayer(int layerID)
	{
		return hud.getLayer(layerID);
	}
	private void registerTouchArea(ITouchArea shape, int layerID)
	{
		hud.getLayer(layerID).registerTouchArea(shape);
	}
	/**
	 * The background sits on layer 0 and is registered so that a down touch on it starts a scroll
	 * in handleTouch.
	 */
	public final void setBackground(float x, float y, float width, float height, TextureRegion texture)
	{
		final Sprite background = new Sprite(x, y, texture);
		background.setHeight(height);
		background.setWidth(width);
		getLayer(0).addEntity(background);
		this.background = background;
		String backgroundMessage = "scrolling scene bg: " + this.background;
		registerTouchArea(this.background, 0);
	}
	/**
	 * The blocker and both buttons share layer 3, which with front-to-back traversal is offered
	 * touches before the items and the background.
	 */
	public final void setBlocker(OverlayEntity blocker)
	{
		getLayer(3).addEntity(blocker);
		this.blocker = blocker;
		registerTouchArea(this.blocker, 3);
	}
	public final void setForwardButton(AnimatedButton button)
	{
		getLayer(3).addEntity(button);
		this.forwardButton = button;
		registerTouchArea(this.forwardButton, 3);
	}
	public final void setBackButton(AnimatedButton button)
	{
		getLayer(3).addEntity(button);
		this.backButton = button;
		registerTouchArea(this.backButton, 3);
	}
	/**
	 * Position will be determined automatically
	 */
	public final void addItem(HudItem item)
	{
		insertItem(item, items.size());
	}
	
	private Callback itemTapCallback;
	private void insertItem(HudItem item, int index)
	{
		String addMessage = "scrolling scene adding item " + item;
		String itemsMessage = "scrolling scene items are: " + items;
		String itemsByIdMessage = "scrolling scene items are: " + itemsById;
		// an item of the same type already in the list only gets its quantity raised
		HudItem storedItem = 
			itemsById == null || item == null ? null : 
				(HudItem) itemsById.get(item.type);
		if (storedItem != null)
		{
			storedItem.increaseQuantity();
			return;
		}
		// A newly placed entry starts at quantity one, whatever it held before.
		item.resetQuantity(1);
		if (!horizontal)
		{
			// Fits the width minus both margins. For example, width 100, margin 10 and item width
			// 160 give 0.5. The scale is applied only when it shrinks the item below its current
			// scale.
			float scale = (width - margin * 2) / item.getWidth();
			if (scale < 1 & scale < item.getScaleX())
			{
				String scaleMessage = "scrolling scene scaling item to " + scale;
				item.setScaleCenter(0,0);
				item.setScale(scale);
			}
			
			// move the items from index on down
			for (int ii = index; ii < items.size(); ++ii)
			{
				HudItem currentItem = (HudItem)items.get(ii);
				currentItem.setPosition(currentItem.getX(), currentItem.getY()
						+ item.getHeightScaled() + spacing);
			}
			
			// An empty list puts the item one spacing below the origin. At index 0, the loop has
			// already pushed the old first item down, so the result is that item's old y.
			// Otherwise the item goes one spacing below the previous item's bottom; for example, y
			// 50, height 40 and spacing 5 give 95.
			float y = items.isEmpty() ? this.originY + spacing :
					index == 0 ? ((HudItem)items.get(index)).getY()
					- item.getHeightScaled() - spacing : 
						((HudItem)items.get(index-1)).getY() 
					+ ((HudItem)items.get(index-1)).getHeightScaled()
					+ spacing;
			// center horizontally
			final float x = this.originX + (width - item.getWidthScaled()) / 2;
			item.setPosition(x, y);
			items.add(index, item);
			itemsById.put(item.type, item);
			contentLength += item.getHeightScaled() + spacing;
		}
		else if (horizontal)
		{
			// horizontal
			float scale = (height - margin * 2) / item.getHeightScaled();
			if (scale < 1)
			{
				item.setScaleCenter(0,0);
				item.setScale(scale);
			}
			
			for (int ii = index; ii < items.size(); ++ii)
			{
				HudItem currentItem = (HudItem)items.get(ii);
				currentItem.setPosition(currentItem.getX() + item.getWidthScaled() + spacing,
						currentItem.getY());
			}
			
			float x = items.isEmpty() ? this.originX + spacing :
				index == 0 ? ((HudItem)items.get(index)).getX() - item.getWidthScaled() - spacing :
				((HudItem)items.get(index-1)).getX() + ((HudItem)items.get(index-1)).getWidthScaled() +
				spacing;
			// center in vertical
			item.setPosition(x, this.originY + (height - item.getHeightScaled()) / 2);
			items.add(index, item);
			itemsById.put(item.type, item);
			contentLength += item.getWidthScaled() + spacing;
		}
		// Only the first item adds the leading spacing, matching its y of originY + spacing.
		if (items.size() == 1) leadingGap += spacing;
		// Registering the item on layer 1 is what lets handleTouch recognise it as a list item.
		registerTouchArea(item, 1);
		getLayer(1).addEntity(item);
	}
	
	/**
	 * The touch area is unregistered at once, but the entity is detached later on the update
	 * thread by RemoveShapeTask.
	 */
	public final void removeShape(Shape item)
	{
		hud.getLayer(1).unregisterTouchArea(item);
		activity.runOnUpdateThread(new RemoveShapeTask(this, item));
	}
	
	public final void scrollBy(float x, float y)
	{
		if (!items.isEmpty())
		{
			// convert to y if horizontal
			if (this.horizontal)
				y = x;
			if (y < 0)
			{
				// Keeps the last item's top at least one spacing below the origin. For example,
				// contentLength 300, spacing 10 and last height 50 give -240, so a drag of -300
				// becomes -240.
				final float bottomLimit = 0 - contentLength + spacing + (
						items.isEmpty() ? 0 : ((HudItem)items.get(items.size()-1))
						.getHeightScaled());
				y = Math.max(y, bottomLimit);
			}
			else if (y > 0)
			{
				// Keeps the first item's bottom at least one spacing above the area's far edge.
				// For example, height 400, leadingGap 10, spacing 10 and first height 50 give 330.
				final float topLimit = height - leadingGap - spacing
					- (items.isEmpty() ? 0 : ((HudItem)items.get(0)).getHeightScaled());
				y = Math.min(y, topLimit);
			}
			// update position
			if (y != 0)
			{
				if (!this.horizontal)
				{
					for (HudItem item: (ArrayList<HudItem>)items)
						item.setPosition(item.getX(), item.getY() + y);
					// touchY follows the list only when no finger holds the background, because
					// during a drag handleTouch sets touchY from the event itself.
					if (bgPointerId == -1)
						this.touchY += y;
				}
				else if (horizontal)
				{
					for (HudItem item: (ArrayList<HudItem>)items)
						item.setPosition(item.getX() + y, item.getY());
					if (bgPointerId == -1)
						this.touchX += y;
				}
				// Both offsets are measured from originY, so they shift together with the items.
				contentLength += y;
				leadingGap += y;
			}
		}
	}

	public final void releasePointer(int pointerId)
	{
		// Setting the anchor to the touch point first means easing will not pull the list once the
		// pointer is freed.
		saveAnchor();
		resetButtons();
		if (pointerId == bgPointerId)
			bgPointerId = -1;
		else if (pointerId == buttonPointerId)
			buttonPointerId = -1;
		else if (pointerId == itemPointerId)
		{
			// touchedItem must be non-null whenever itemPointerId matches.
			touchedItem.removeFromLayout();
			touchedItem = null;
			touchedItemListener = null;
			itemPointerId = -1;
		}
	}

	public final void returnItem(ItemSprite listener, HudItem hudItem, TouchEvent touch, ITouchArea area)
	{
		if (touchedItemListener != null)
		{
			touchedItemListener.notifyMoved(GoalDragController.ZERO);
			touchedItemListener = null;
		}
		if (listener != null)
			listener.onActivate();
		
		float touchPosition;
		if (this.horizontal)
			touchPosition = touch.getX();
		else
			touchPosition = touch.getY();
		// Ends as one past the last item whose centre lies before the touch; for example, centres
		// at 50, 150 and 250 with a touch at 180 give 2.
		int destinationIndex = 0;
		for (int ii = 0; ii < items.size(); ++ii)
		{
			HudItem other = (HudItem)items.get(ii);
			float otherPosition;
			if (!this.horizontal)
				otherPosition = other.getY() + other.getHeightScaled() / 2;
			else
				otherPosition = other.getX() + other.getWidthScaled() / 2;
			if (touchPosition > otherPosition)
				destinationIndex = ii + 1;
		}
		// The dragged item's own entry was counted when it sits before the slot, so one is taken
		// off.
		if (items.contains(hudItem) && items.indexOf(hudItem) < destinationIndex)
			--destinationIndex;
		
		String indexMessage = "scrolling scene put item back at " + destinationIndex;
		String listenerMessage = "scrolling putting back " + listener;
		
		hudItem.removeFromLayout();
		// If itemsById still holds an item of this type, insertItem only raises that item's
		// quantity instead of placing it again.
		insertItem(hudItem, destinationIndex);
	}

	private void resetButtons()
	{
		if (forwardButton != null)
			forwardButton.release();
		if (backButton != null)
			backButton.release();
	}
	
	/**
	 * Sets the anchor to the current touch position.
	 */
	public final void saveAnchor()
	{
		this.anchorX = this.touchX;
		this.anchorY = this.touchY;
	}
	
	/**
	 * @return True iff the point should not be handed to lower/underlying
	 *         layers.
	 */
	public final boolean handleTouch(TouchEvent touch, ITouchArea area,
			float x, float y)
	{
		String touchMessage = "scrolling scene area touch id: " + touch.getPointerID() + " on: " + area;
		String pointerMessage = "scrolling scene area touch. bg id: " + bgPointerId + ", button id: " +
			buttonPointerId + ", item id: " + itemPointerId;
		String backgroundMessage = "scrolling scene bg: " + this.background + " bg eq touch: " + (background == area);
		// On a down event the first matching branch claims the pointer, and each role takes a new
		// pointer only while its ID is -1.
		if (touch.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (area == blocker)
			{
				return true;
			}
			else if (area == background && bgPointerId == -1)
			{
				// Records the start point so that later moves scroll by the difference.
				bgPointerId = touch.getPointerID();
				touchX = touch.getX();
				touchY = touch.getY();
				return true;
			}
			else if (area == this.forwardButton && buttonPointerId == -1)
			{
				buttonPointerId = touch.getPointerID();
				// Puts the anchor further than the whole content span ahead of touch, so easing
				// moves the list in the positive direction at scrollSpeed until scrollBy's limit
				// stops it or release saves the anchor.
				touchX = 0;
				touchY = 0;
				anchorX = contentLength - leadingGap + width * 2;
				anchorY = contentLength - leadingGap + height * 2;
				return true;
			}
			else if (area == this.backButton && buttonPointerId == -1)
			{
				buttonPointerId = touch.getPointerID();
				// Mirror of the forward button: the anchor lies far below touch, so easing moves
				// the list in the negative direction.
				touchX = contentLength + width;
				touchY = contentLength + height;
				anchorX = leadingGap - contentLength - width * 2;
				anchorY = leadingGap - contentLength - height * 2;
				return true;
			}
			else if (area != blocker
					&& itemPointerId == -1)
			{
				if (area instanceof HudItem)
				{
					HudItem item = (HudItem) area;
					if (items.contains(item))
					{
						// Returning false lets lower layers receive the touch while items cannot
						// be picked up.
						if (itemTouchBlocked)
							return false;
						itemPointerId = touch.getPointerID();
						touchedItemListener = null;
						touchedItem = item;
						// Picking up an item lowers its quantity through the tap callback, and on
						// release returnItem puts the item back.
						itemTapCallback.onCallback(touchedItem);
						if (touchListener != null)
							touchListener.onAreaTouched(touch, area, x, y);
						return true;
					}
				}
				return false;
			}
		}
		else if (touch.getAction() == TouchEvent.ACTION_MOVE)
		{
			if (bgPointerId == touch.getPointerID())
			{
				// Scrolls by the movement since the last event, then stores the new point; because
				// bgPointerId is set, scrollBy does not also add to touchX or touchY.
				scrollBy(touch.getX() - this.touchX, touch.getY() - this.touchY);
				touchX = touch.getX();
				touchY = touch.getY();
				return true;
			}
			else if (touch.getPointerID() == buttonPointerId)
			{
				// Button moves are consumed, and the anchor set on the down event keeps the easing
				// going.
				return true;
			}
			else if (area != null && area != blocker && itemPointerId != -1)
			{
				if (touchListener != null)
				{
					touchListener.onAreaTouched(touch, area, x, y);
				}
				// Every move during an item drag goes to touchListener and is consumed.
				return true;
			}
		}
		else if (touch.getAction() == TouchEvent.ACTION_UP)
		{
			((GameCamera)hud.getCamera()).resetDrag();
			// Saving the anchor at the last touch point stops easing from pulling the list back
			// after a drag or a button hold.
			if (touch.getPointerID() == bgPointerId)
			{
				saveAnchor();
				bgPointerId = -1;
				resetButtons();
				return true;
			}
			else if (touch.getPointerID() == buttonPointerId)
			{
				saveAnchor();
				buttonPointerId = -1;
				resetButtons();
				return true;
			}
			else if (touch.getPointerID() == itemPointerId)
			{
				// The pointer is freed before returnItem re-inserts the item by release position;
				// touchListener then still gets the up event.
				itemPointerId = -1;
				returnItem(touchedItemListener, touchedItem, touch, area);
				touchedItem = null;
				resetButtons();
				if (touchListener != null)
				{
					touchListener.onAreaTouched(touch, area, x, y);
				}
				return true;
			}
		}
		// Unmatched events return false so that other layers can handle them.
		return false;
	}
}
