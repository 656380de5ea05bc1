/*
 * Adapter set as a GameCamera update callback: on each update it unboxes the elapsed seconds and
 * eases the scrolling scene toward its anchor.
 */
package com.dordezo.manicmechanics.scroll;

import org.anddev.andengine.util.Callback;

final class ScrollCallback implements Callback
{
	private ScrollingScene scene;
	
	ScrollCallback(ScrollingScene scene)
	{
		this.scene = scene;
	}
	
	@Override
	public final void onCallback(Object callbackData)
	{
		Float pSecondsElapsedObj = (Float)callbackData;
		scene.easeTowardAnchor(pSecondsElapsedObj);
	}
}
