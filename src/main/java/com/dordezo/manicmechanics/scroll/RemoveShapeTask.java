/*
 * Runnable that ScrollingScene.removeShape posts to the engine's update thread; when it runs, it
 * detaches the stored shape from the scene's item layer 1.
 */
package com.dordezo.manicmechanics.scroll;

import org.anddev.andengine.entity.shape.Shape;

final class RemoveShapeTask implements Runnable
{
	private final Shape shape;
	private ScrollingScene scene;
	
	RemoveShapeTask(ScrollingScene scene, Shape shape)
	{
		this.scene = scene;
		this.shape = shape;
	}
	
	@Override
	public final void run()
	{
		scene.getLayer(1).removeEntity(shape);
	}
}
