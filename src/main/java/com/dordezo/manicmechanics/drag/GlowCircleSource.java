/*
 * Decorates a texture source's bitmap with a soft, filled circle centered in the bitmap, drawn
 * with a blurred paint. The public constructor uses white, and clone builds a new decorator over
 * the same source, color and radius.
 */
package com.dordezo.manicmechanics.drag;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.opengl.texture.source.decorator.TextureSourceDecorator;
import org.anddev.andengine.util.ColorUtils;

public final class GlowCircleSource extends TextureSourceDecorator {
   private final int color;
   private final Paint paint = new Paint();
   private final float radius;

   public GlowCircleSource(ITextureSource textureSource, float radius) {
      this(textureSource, ColorUtils.RGBToColor(1.0F, 1.0F, 1.0F), radius);
   }

   protected final void onDecorateBitmap(Canvas pCanvas) {
      // The disc is drawn at 0.85 of radius and blurred by 0.15 of radius, so for radius 40 a
      // 34-unit disc has a blur that reaches out to about 40.
      pCanvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.radius*0.85f, this.paint);
   }

   private GlowCircleSource(ITextureSource textureSource, int color, float radius) {
      super(textureSource);
      this.color = color;
      this.radius = radius;
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.paint.setColor(color);
      this.paint.setMaskFilter(new BlurMaskFilter(this.radius * 0.15f, BlurMaskFilter.Blur.NORMAL));
   }

   private GlowCircleSource copy() {
      return new GlowCircleSource(this.mTextureSource, this.color, this.radius);
   }

   public final TextureSourceDecorator clone() {
      return this.copy();
   }
}
