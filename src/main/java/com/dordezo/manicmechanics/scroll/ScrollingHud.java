/*
 * HUD with eight layers that hosts a ScrollingScene and routes touches on its registered areas.
 * Touch areas are offered front to back, so the topmost area gets a touch first. Each touch goes
 * to the LevelControls menu first and reaches the scrolling scene only if the menu does not
 * consume it. Both menu and scrollScene must be assigned before touches are handled. Setting the
 * camera also hooks the scene's easing into camera updates, so scrollScene should be assigned
 * before setCamera is called.
 */
package com.dordezo.manicmechanics.scroll;

import com.dordezo.manicmechanics.menus.dialogs.LevelControls;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Layers used by {@link ScrollingScene}:
 * 0 - background
 * 1 - items
 * 3 - blocker and scroll buttons
 */
public final class ScrollingHud extends HUD implements IOnAreaTouchListener
{
	public LevelControls menu = null;
	public ScrollingScene scrollScene = null;
	
	/** Offset added to the layer index in getOffsetLayer. */
	private final int layerOffset = 4;
	
	public ScrollingHud(int scrollingLayerCount, int deadLayerCount)
	{
		// The layer count is always 8, whatever the constructor arguments are.
		super(8);
		this.setOnAreaTouchListener(this);
		this.setOnAreaTouchTraversalFrontToBack();
	}
	
	/**
	 * Attaches the scrolling scene's update callback to the new camera.
	 */
	@Override
	public final void setCamera(Camera camera)
	{
		super.setCamera(camera);
		if (scrollScene != null)
			scrollScene.attachUpdateCallback(camera);
	}
	
	public final ILayer getOffsetLayer(int layerID)
	{
		// With the offset of 4, IDs 0 to 3 map to HUD layers 4 to 7, above the scene's layers 0 to
		// 3.
		return this.getLayer(layerOffset + layerID);
	}

	@Override
	public final boolean onAreaTouched(TouchEvent touch, ITouchArea area,
			float x, float y)
	{
		if (menu != null && scrollScene != null)
		{
			// The menu has priority, and a true result means it consumed the touch.
			if (!menu.onTouchEvent(touch, area))
				return scrollScene.handleTouch(touch, area, x, y);
			else
				return true;
		}
		else
			return false;
	}
}
