/*
 * Callback that receives a tapped item sprite and a selected index.
 */
package com.dordezo.manicmechanics.listeners;

import com.dordezo.manicmechanics.level.ItemSprite;

public interface  EntityTouchListener
{
  public boolean  onEntityTapped(ItemSprite sprite, int selected);
}
