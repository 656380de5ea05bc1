package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.util.IEntityMatcher;

/**
 * Stand-in for AndEngine's Layer (see README, stubs/).
 */
public class Layer extends Entity implements ILayer {
	private final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();
	private final CopyOnWriteArrayList<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();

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

	public synchronized IEntity setEntity(final int pIndex, final IEntity pEntity) {
		return this.mEntities.set(pIndex, pEntity);
	}

	public synchronized IEntity findEntity(final IEntityMatcher pEntityMatcher) {
		for(final IEntity entity : this.mEntities) {
			if(pEntityMatcher.matches(entity)) {
				return entity;
			}
		}
		return null;
	}

	public synchronized void clear() {
		this.mEntities.clear();
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.addIfAbsent(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public List<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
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
