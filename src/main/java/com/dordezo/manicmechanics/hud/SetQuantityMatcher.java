/*
 * Matches only the item's own label object by identity, so setQuantity can check whether the label
 * is already attached.
 */
package com.dordezo.manicmechanics.hud;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.IEntityMatcher;

final class SetQuantityMatcher 
implements IEntityMatcher
{
    private HudItem item;
    
    
    SetQuantityMatcher(HudItem item)
    {
        this.item = item;
    }
    

    @Override
    public final boolean matches(IEntity entity)
    {
        return (entity == item.label);
    }
}
