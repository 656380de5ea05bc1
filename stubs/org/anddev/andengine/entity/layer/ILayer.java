package org.anddev.andengine.entity.layer;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.util.IEntityMatcher;

/**
 * Stand-in for AndEngine's ILayer (see README, stubs/): an ordered list of entities of a scene,
 * and the touch areas of the layer, which the scene asks about touches.
 */
public interface ILayer extends IEntity {
	public int getEntityCount();

	public IEntity getEntity(final int pIndex);

	public void addEntity(final IEntity pEntity);

	public boolean removeEntity(final IEntity pEntity);

	/**
	 * Puts an entity in the place of the one at the index; returns the one it replaced.
	 */
	public IEntity setEntity(final int pIndex, final IEntity pEntity);

	/**
	 * The first entity, in order, that matches; null when none does.
	 */
	public IEntity findEntity(final IEntityMatcher pEntityMatcher);

	/**
	 * Removes the entities; the touch areas stay.
	 */
	public void clear();

	/**
	 * Registers an area once; registering it again changes nothing.
	 */
	public void registerTouchArea(final ITouchArea pTouchArea);

	public boolean unregisterTouchArea(final ITouchArea pTouchArea);

	/**
	 * The layer's own list of touch areas, in registration order; safe to change and to read from
	 * any thread.
	 */
	public List<ITouchArea> getTouchAreas();
}
