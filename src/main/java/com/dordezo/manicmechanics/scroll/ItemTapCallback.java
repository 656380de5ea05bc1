/*
 * Reacts to the first touch on an item in the scrolling list by casting the callback data to a
 * HudItem and lowering its quantity.
 */
package com.dordezo.manicmechanics.scroll;

import com.dordezo.manicmechanics.hud.HudItem;

import org.anddev.andengine.util.Callback;

final class ItemTapCallback implements Callback
{
	ItemTapCallback(ScrollingScene scene)
	{
		
	}
	
	@Override
	public final void onCallback(Object callbackData)
	{
		HudItem item = (HudItem)callbackData;
		item.decreaseQuantity();
	}
}
