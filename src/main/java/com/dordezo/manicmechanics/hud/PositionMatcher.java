/*
 * Matches only the item's own label object by identity, so setPosition can check whether the label
 * is already on layer 2.
 */
package com.dordezo.manicmechanics.hud;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.IEntityMatcher;

final class PositionMatcher
implements IEntityMatcher
{
    private HudItem item;
    
    
    PositionMatcher(HudItem item)
    {
        this.item = item;
    }
    

    @Override
    public final boolean matches(IEntity entity)
    {
        return (entity == item.label);
    }
}
