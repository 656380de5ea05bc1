/*
 * A Runnable that detaches an item's count label from layer 2 and then calls refreshLabel on that
 * item.
 */
package com.dordezo.manicmechanics.hud;

final class HudRemoveTask 
implements Runnable
{
    private HudItem item;
    
    
    HudRemoveTask(HudItem item)
    {
        this.item = item;
    }
    

    @Override
    public final void run()
    {
        item.layout.getLayer(2).removeEntity(item.label);
        item.refreshLabel();
    }
}
