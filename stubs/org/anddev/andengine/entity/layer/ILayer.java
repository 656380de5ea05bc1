package org.anddev.andengine.entity.layer;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's ILayer (see README, stubs/): an ordered list of entities of a scene.
 */
public interface ILayer extends IEntity {
	public int getEntityCount();

	public IEntity getEntity(final int pIndex);

	public void addEntity(final IEntity pEntity);

	public boolean removeEntity(final IEntity pEntity);

	public void clear();
}
