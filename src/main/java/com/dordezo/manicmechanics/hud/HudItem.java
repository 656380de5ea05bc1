/*
 * A HUD inventory sprite for one item type that keeps a count and shows it as label text on layer
 * 2 of its scene. Count changes go through refreshLabel, which rewrites the text and calls
 * setPosition. setPosition places the label and attaches it if it is missing. At zero the sprite
 * leaves the scene, and removeFromLayout closes the gap in the scene's item list.
 */
package com.dordezo.manicmechanics.hud;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.scroll.ScrollingScene;

public final class HudItem extends AnimatedSprite
{
    /**
     * These are shared by every item. font and labelMargin must be set before any item is
     * constructed or positioned, because the constructors and setPosition read them.
     */
    public static Texture texture;
    public static Font font;
    public static float labelMargin;
    public final ScrollingScene layout;
    public final ItemType type;
    public int quantity = 1;
    final ChangeableText label;
  

    public HudItem(ScrollingScene layout, ItemType type, float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTextureRegion)
    {
        super(0.0F, 0.0F, pWidth, pHeight, pTextureRegion);
        this.layout = layout;
        this.type = type;
        // The capacity is four characters, the length of "999x", so counts up to 999 fit in the
        // label.
        this.label = new ChangeableText(0.0F, 0.0F, font, "", "999x".length());
    }


    public HudItem(ScrollingScene layout, ItemType type, float pX, float pY, TiledTextureRegion pTextureRegion)
    {
        super(0.0F, 0.0F, pTextureRegion);
        this.layout = layout;
        this.type = type;
        this.label = new ChangeableText(0.0F, 0.0F, font, "", "999x".length());
    }
 

    @Override
    public final void setPosition(float pX, float pY)
    {
        super.setPosition(pX, pY);
        // The label sits on the sprite's bottom line, shifted left by half of labelMargin but
        // never past half the scene margin: with margin 10, labelMargin 20 and pX 8, x is max(5,
        // -2) = 5.
        this.label.setPosition(Math.max(this.layout.margin / 2.0F, pX - labelMargin / 2.0F), this.getHeightScaled() - font.getLineHeight() + pY);
        boolean labelShown = this.layout.getLayer(2).findEntity(new PositionMatcher(this)) != null;
        // attach the label if it is not on the layer yet
        if (!labelShown){
            // showLabel calls refreshLabel, which calls back into setPosition; by then the label
            // is attached, so the check above stops the recursion.
            showLabel();
        }
    }

    public final void increaseQuantity()
    {
        String s = type + " increase to " + (quantity + 1);
        this.quantity++;
        this.refreshLabel();
        boolean labelShown = this.layout.getLayer(2).findEntity(new IncrementMatcher(this)) != null;
        if (!labelShown){
            showLabel();
        }
    }


    public final void decreaseQuantity()
    {
        String s = type + " decrease to " + (quantity - 1);
        this.quantity--;
        this.refreshLabel();
       
        if (this.quantity == 0)
        {
        	// At zero the sprite leaves the scene at once, while detaching the label is queued on
        	// the update thread.
        	this.layout.removeShape(this);
            
            String s1 = type + " hud item removing text";
            this.layout.activity.runOnUpdateThread(new HudRemoveTask(this));
        }
    }


    public final void resetQuantity(int pQuantity)
    {
        String s = type + " set quantity to 1 before was " + quantity;
        this.quantity = 1;
        this.refreshLabel();
        boolean labelShown = this.layout.getLayer(2).findEntity(new ResetQuantityMatcher(this)) != null;
        if (!labelShown){
            showLabel();
        }
    }
    
    
    public final void setQuantity(int pQuantity)
    {
        String s = type + " set quantity to " + pQuantity + " before was " + quantity;
        this.quantity = pQuantity;
        this.refreshLabel();
        boolean labelShown = this.layout.getLayer(2).findEntity(new SetQuantityMatcher(this)) != null;
        if (!labelShown){
            this.layout.getLayer(2).addEntity(label);
        }
    }


    public final void removeFromLayout()
    {
        if (this.quantity == 0 && this.layout.items.contains(this))
        {
            ScrollingScene list = this.layout;
            int i = list.items.indexOf(this);

            if (!list.horizontal)
            {
                // Each later item moves back by this item's size plus spacing: with height 64 and
                // spacing 10, items at y 74 and 148 move to 0 and 74, and contentLength shrinks by
                // the same 74.
                for (int j = i + 1; j < list.items.size(); j++)
                {
                    HudItem later = (HudItem)list.items.get(j);
                    later.setPosition(later.getX(), later.getY() - getHeightScaled() - list.spacing);
                }
            }
            else if (list.horizontal)
            {
                for (int j = i + 1; j < list.items.size(); j++)
                {
                    HudItem later = (HudItem)list.items.get(j);
                    later.setPosition(later.getX() - getWidthScaled() - list.spacing, later.getY());
                }
            }

            if (!list.horizontal) {
                list.contentLength = list.contentLength - getHeightScaled() - list.spacing;
            }
            if (list.horizontal) {
                list.contentLength = list.contentLength - getWidthScaled() - list.spacing;
            }

            list.items.remove(this);
           
            list.itemsById.remove(this.type);
           
            if (list.items.isEmpty())
            {
                list.contentLength = 0.0F;
                list.leadingGap = 0.0F;
            }
        }
    }


    final void refreshLabel()
    {
        // Quantities above 1 show as "Nx", so 3 shows as "3x"; 1 or less shows nothing.
        this.label.setText(this.quantity > 1 ? new StringBuilder(String.valueOf(this.quantity)).append("x").toString() : "");
        this.setPosition(this.mX,this.mY);
    }


    private void showLabel()
    {
        String s = type + " hud item adding text";
        // The label is attached before refreshLabel runs, so the nested setPosition finds it and
        // does not call showLabel again.
        this.layout.getLayer(2).addEntity(this.label);
        this.refreshLabel();
    }
}
