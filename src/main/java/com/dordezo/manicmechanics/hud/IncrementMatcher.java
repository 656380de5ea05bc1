/*
 * Matches an entity only when it is the very same object as the item's label, so findEntity can
 * tell whether that label is attached.
 */
package com.dordezo.manicmechanics.hud;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.IEntityMatcher;

final class IncrementMatcher
implements IEntityMatcher
{
    private HudItem item;
    
    
    IncrementMatcher(HudItem item)
    {
        this.item = item;
    }
    

    @Override
    public final boolean matches(IEntity entity)
    {
        return (entity == item.label);
    }
}
