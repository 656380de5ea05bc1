package com.dordezo.manicmechanics.level;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Pairs a shape with an offset. The offset argument is not stored.
 */
public final class ShapeOffset
{
   final Shape shape;
   final float offset;

   // The offset is always -0.5, whatever value is passed in.
   public ShapeOffset(final float offsetValue, final Shape targetShape)
   {
      this.shape = targetShape;
      this.offset =  -0.5f;
   }
}
