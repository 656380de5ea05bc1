/*
 * Callback that receives a touched shape and the tap point.
 */
package com.dordezo.manicmechanics.listeners;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.shape.Shape;

public interface  TouchListener
{
  public boolean  onTouch(Shape t, Vector2 tapPoint);
}
