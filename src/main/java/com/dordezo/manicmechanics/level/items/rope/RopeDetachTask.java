/*
 * Runnable posted by Rope.removeHighlight; if a highlight is shown, it removes the overlay from
 * its layer and clears the rope's highlight fields.
 */
package com.dordezo.manicmechanics.level.items.rope;

final class RopeDetachTask
    implements Runnable
{
    private Rope rope;

    RopeDetachTask(Rope rope)
    {
	this.rope = rope;
    }

    @Override
    public final void run()
    {
	if (this.rope.highlighted)
	{
	    this.rope.highlightLayer.removeEntity(this.rope.highlightSprite);
	    this.rope.highlightLayer = null;
	    this.rope.highlightSprite = null;
	    this.rope.highlighted = false;
	}
    }
}
