package org.anddev.andengine.util;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's IEntityMatcher (see README, stubs/): picks entities, e.g. for
 * ILayer.findEntity.
 */
public interface IEntityMatcher {
	public boolean matches(final IEntity pEntity);
}
