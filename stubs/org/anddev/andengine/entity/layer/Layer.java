package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's Layer (see README, stubs/).
 */
public class Layer extends Entity implements ILayer {
	private final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();

	public synchronized int getEntityCount() {
		return this.mEntities.size();
	}

	public synchronized IEntity getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	public synchronized void addEntity(final IEntity pEntity) {
		this.mEntities.add(pEntity);
	}

	public synchronized boolean removeEntity(final IEntity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	public synchronized void clear() {
		this.mEntities.clear();
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		final ArrayList<IEntity> entities;
		synchronized(this) {
			entities = new ArrayList<IEntity>(this.mEntities);
		}
		for(final IEntity entity : entities) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
