/*
 * Holds one rope attachment point of an item: its scene position, owner, index and the rope
 * attached to it. attachRope and detachRope set the selected flag and the rope together, then
 * refresh the optional marker sprite.
 */
package com.dordezo.manicmechanics.level.items.rope;

import com.dordezo.manicmechanics.level.ItemSprite;

import org.anddev.andengine.entity.sprite.TiledSprite;

public class RopeEnd
{
    public float x;
    public float y;
    private TiledSprite sprite = null;
    public ItemMarker rope = null;
    /**
     * Set by attachRope and cleared by detachRope.
     */
    protected boolean selected = false;
    public boolean fixed;
    public ItemSprite owner;
    public int index;

    public RopeEnd()
    {
    }

    public RopeEnd(ItemSprite owner, int index, boolean fixed)
    {
	this.fixed = true;
	this.owner = owner;
	this.index = index;
	this.fixed = fixed;
    }

    public boolean isSelected()
    {
	return this.selected;
    }

    public void attachRope(ItemMarker rope)
    {
	this.selected = true;
	this.rope = rope;
	updateSprite();
    }

    public void detachRope()
    {
	this.selected = false;
	this.rope = null;
	updateSprite();
    }

    public final TiledSprite getSprite()
    {
	return this.sprite;
    }

    public final void setSprite(TiledSprite sprite)
    {
	this.sprite = sprite;
	updateSprite();
    }

    protected final void updateSprite()
    {
	// With no marker sprite there is nothing to update; setSprite applies the current state once a
	// sprite is given.
	if (this.sprite == null)
	    return;
	if (isSelected())
	{
	    // Selected ends show tile 1 at 70% opacity; other ends show tile 0 fully opaque.
	    this.sprite.setCurrentTileIndex(1);
	    this.sprite.setAlpha(0.7F);
	    return;
	}
	this.sprite.setCurrentTileIndex(0);
	this.sprite.setAlpha(1.0F);
    }
}
