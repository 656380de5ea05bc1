/*
 * Runnable posted by Rope.addToScene; it adds the rope sprite to scene layer 2 unless the rope is
 * already attached or broken.
 */
package com.dordezo.manicmechanics.level.items.rope;

final class RopeAttachTask
    implements Runnable
{
    private Rope rope;

    RopeAttachTask(Rope rope)
    {
	this.rope = rope;
    }

    @Override
    public final void run()
    {
	if ((this.rope.attached) || (this.rope.broken))
	    return;
	this.rope.level.getEngine().getScene().getLayer(2).addEntity(this.rope.ropeSprite);
	this.rope.attached = true;
    }
}
