/*
 * Draws the goal arrow as two sprites on scene layer 4: a line stretched from the source's edge
 * and a head at the end. drawLink and drawLinkBetween place both sprites, while showAtItem and
 * showAtPoint place only a head turned 180 degrees as a marker. Item centers come from position
 * plus rotation center, passed through camera.toWorld for items that use world coordinates. shown
 * stops the sprites being added twice.
 */
package com.dordezo.manicmechanics.drag;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.utils.Geometry;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class LinkRenderer {
   public boolean shown = false;
   /**
    * When set, scheduleHide does nothing; hide ignores this flag.
    */
   public boolean locked = false;
   private Level level;
   private TextureRegion lineTexture;
   private Sprite lineSprite;
   private Sprite headSprite;
   public LinkRenderer(Level level) {
      this.level = level;
      this.lineTexture = level.textures.getGoalArrowBodyRegion();
      this.lineSprite = new Sprite(0.0F, 0.0F, this.lineTexture);
      // Rotation and scale pivot at the bottom middle, which placeShape puts on the line start, so
      // stretching and turning keep that end fixed.
      this.lineSprite.setRotationCenter(this.lineSprite.getWidthScaled() / 2.0F, this.lineSprite.getHeightScaled());
      this.lineSprite.setScaleCenter(this.lineSprite.getWidthScaled() / 2.0F, this.lineSprite.getHeightScaled());
      TiledTextureRegion headTexture = level.textures.getGoalArrowHeadRegion();
      this.headSprite = new Sprite(0.0F, 0.0F, headTexture);
      // The head pivots about its middle, so it turns in place at the arrow tip.
      this.headSprite.setRotationCenter(this.headSprite.getWidthScaled() / 2.0F, this.headSprite.getHeightScaled() / 2.0F);
      this.headSprite.setScaleCenter(this.headSprite.getWidthScaled() / 2.0F, this.headSprite.getHeightScaled() / 2.0F);
   }

   private void showHead() {
      if(!this.shown) {
         this.level.getEngine().getScene().getLayer(4).addEntity(this.headSprite);
         this.shown = true;
      }

   }

   /**
    * Queues a ResetTask on the update thread instead of hiding now; hide removes the sprites
    * immediately.
    */
   public final void scheduleHide() {
      if(!this.locked) {
         this.level.runOnUpdateThread(new ResetTask(this));
      }

   }

   public final void hide() {
      if(this.shown) {
         this.level.getEngine().getScene().getLayer(4).removeEntity(this.lineSprite);
         this.level.getEngine().getScene().getLayer(4).removeEntity(this.headSprite);
         this.shown = false;
      }

   }

   public final void showAtItem(ItemSprite item) {
      // Anchors at the item's top middle, then moves the head up by three quarters of its height,
      // for example 30 units for a 40-unit head.
      Vector2 head = new Vector2(item.getX() + item.getRotationCenterX(), item.getY());
      if(item.useWorldCoords) {
         head = this.level.camera.toWorld(head);
      }

      head.set(head.x, head.y - 3.0F * (this.headSprite.getHeightScaled() / 4.0F));
      placeShape(this.headSprite, head.x, head.y);
      this.headSprite.setRotation(180.0F);
      if(!this.shown) {
         this.showHead();
      }

   }

   public final void showAtPoint(float x, float y) {
      // Puts the head's center half its height above the point.
      Vector2 headPos = new Vector2(x, y - this.headSprite.getHeightScaled() / 2.0F);
      placeShape(this.headSprite, headPos.x, headPos.y);
      this.headSprite.setRotation(180.0F);
      if(!this.shown) {
         this.showHead();
      }

   }

   public final void drawLink(ItemSprite source, float destinationX, float destinationY) {
      if(source != null) {
         Vector2 sourcePos = new Vector2(source.getX() + source.getRotationCenterX(), source.getY() + source.getRotationCenterY());
         if(source.useWorldCoords) {
            sourcePos = this.level.camera.toWorld(sourcePos);
         }

         float sourceX = sourcePos.x;
         float sourceY = sourcePos.y;
         float distance = (float)Math.sqrt(Math.pow(destinationX - sourceX, 2.0D) + Math.pow(destinationY - sourceY, 2.0D));
         // Half the smaller scaled side, divided by the zoom for world-coordinate items; for
         // example, width 40 at zoom 2 gives 10.
         float sourceRadius = Math.min(source.getWidthScaled(), source.getHeightScaled()) / 2.0F / (source.useWorldCoords?this.level.camera.getZoomFactor():1.0F);
         // Worked case with no zoom: source center (0,0), size 40, destination (100,0) and head
         // height 20 give distance 100, radius 20 and t 0.2. The line then starts at (20,0) and is
         // 100-20-10=70 long.
         float lineStartT = sourceRadius / distance;
         float lineStartX = lineStartT * destinationX + (1.0F - lineStartT) * sourceX;
         float lineStartY = lineStartT * destinationY + (1.0F - lineStartT) * sourceY;
         float angle = Geometry.angleBetween(sourceX, sourceY, destinationX, destinationY);
         // Shortened by half the head, so the line meets the head's center at the destination.
         float newLineHeight = distance - sourceRadius - this.headSprite.getHeightScaled() / 2.0F;
         // Both the sprite scale and the texture region height follow the new length; the region
         // height is truncated to an int.
         this.lineSprite.setScaleY(newLineHeight / this.lineSprite.getHeight());
         this.lineTexture.setHeight((int)newLineHeight);
         placeShape(this.lineSprite, lineStartX, lineStartY);
         placeShape(this.headSprite, destinationX, destinationY);
         this.lineSprite.setRotation(angle);
         this.headSprite.setRotation(angle);
         // Adds the line and head only on the first draw; later calls just move them.
         if(!this.shown) {
            this.level.getEngine().getScene().getLayer(4).addEntity(this.lineSprite);
            this.level.getEngine().getScene().getLayer(4).addEntity(this.headSprite);
            this.shown = true;
         }
      }

   }

   /**
    * Pulls an item-to-item link back so the tip stops on the destination's edge, then reuses
    * drawLink.
    */
   public final void drawLinkBetween(ItemSprite source, ItemSprite destination) {
      if(source != null) {
         Vector2 destinationPos = new Vector2(destination.getX() + destination.getRotationCenterX(), destination.getY() + destination.getRotationCenterY());
         if(destination.useWorldCoords) {
            destinationPos = this.level.camera.toWorld(destinationPos);
         }

         float destinationX = destinationPos.x;
         float destinationY = destinationPos.y;
         Vector2 sourcePos = new Vector2(source.getX() + source.getRotationCenterX(), source.getY() + source.getRotationCenterY());
         if(source.useWorldCoords) {
            sourcePos = this.level.camera.toWorld(sourcePos);
         }

         float sourceX = sourcePos.x;
         float sourceY = sourcePos.y;
         float distance = (float)Math.sqrt(Math.pow(destinationX - sourceX, 2.0D) + Math.pow(destinationY - sourceY, 2.0D));
         float destinationRadius = Math.min(destination.getWidthScaled(), destination.getHeightScaled()) / 2.0F / (destination.useWorldCoords?this.level.camera.getZoomFactor():1.0F);
         // For example, destination radius 25 at distance 100 gives t 0.25, so the tip lands 75
         // units from the source.
         float lineEndT = destinationRadius / distance;
         // the link ends on the destination's edge, on the side facing the source
         float lineEndX = destinationX * (1.0F - lineEndT) + sourceX * lineEndT;
         float lineEndY = lineEndT * sourceY + (1.0F - lineEndT) * destinationY;
         this.drawLink(source, lineEndX, lineEndY);
      }

   }

   /**
    * Sets the position so that the shape's rotation center, not its top-left corner, lands on (x,
    * y).
    */
   private static void placeShape(Shape shape, float x, float y) {
      shape.setPosition(x - shape.getRotationCenterX(), y - shape.getRotationCenterY());
   }

}
