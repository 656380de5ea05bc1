/*
 * Edits and arms the goal attached to one source item. The goal is a tap on the source itself
 * (goal state), a free point (destinationX/Y) or a second item (destination). Touch-down methods
 * pick the source, drag and move events redraw the arrow, and touch-up fixes the end; drag, move
 * and touch-up act only on the pointer in pointerId and only outside goal state. The controller
 * registers itself as move listener on both ends, so onTouch redraws or clears the arrow when they
 * change, and markLoaded turns the goal into a SoundTrigger.
 */
package com.dordezo.manicmechanics.drag;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.listeners.TouchListener;
import com.dordezo.manicmechanics.physics.SoundTrigger;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public final class GoalDragController implements TouchListener {
   /**
    * onTouch compares against this instance by identity, so only ZERO itself clears the links;
    * another zero vector does not.
    */
   public static final Vector2 ZERO = new Vector2(0.0F, 0.0F);
   public final LinkRenderer linkRenderer;
   /**
    * -1 means no goal pointer, and each completed touch-up sets it back to -1.
    */
   public int pointerId = -1;
   public boolean goalState = false;
   /**
    * Null unless the goal is a free point; setDestinationXY sets it together with destinationY.
    */
   public Float destinationX = null;
   public Float destinationY = null;
   private Level level;
   private LinkRenderer sourceRenderer;
   private LinkRenderer destinationRenderer;
   public ItemSprite source;
   /**
    * The last item other than the source that the finger moved over; touch-up checks it after the
    * destination.
    */
   private ItemSprite hoveredItem;
   public ItemSprite destination;
   /**
    * The drawn flags of the ends as they were before being forced on; resetState writes them back.
    */
   private boolean savedSourceDrawn;
   private boolean savedDestDrawn;
   /** The goal of the current run, armed by markLoaded. */
   private SoundTrigger trigger;

   public GoalDragController(Level level) {
      this.level = level;
      this.linkRenderer = new LinkRenderer(level);
      this.sourceRenderer = new LinkRenderer(level);
      this.destinationRenderer = new LinkRenderer(level);
      this.resetState();
   }

   /**
    * Starts a point or item goal from a touch on body. If an arrow is already shown, the old goal
    * is cleared and a MoveCenterTask is queued on the update thread; otherwise the arrow is drawn
    * from body to the touch.
    */
   public final void touchDownOnGoal(ItemSprite body, float x, float y) {
      String msg = "touch down goal: " + body + " at: " + x + ", " + y;
      if(this.linkRenderer.shown) {
         this.resetState();
         this.level.runOnUpdateThread(new MoveCenterTask(this, body, x, y));
      } else {
         this.linkRenderer.drawLink(body, x, y);
      }

      this.setSource(body, false);
      // Saved before drawn is forced on, so resetState can restore it.
      this.savedSourceDrawn = this.getSource().drawn;
      this.getSource().drawn = true;
      this.setGoalState(false);
      // Ends the item selection (outline and radial menu) while the goal is edited.
      this.level.touchController.onPause();
   }

   /**
    * Like touchDownOnGoal, but for a tap goal: only the arrow head is shown at the item, and the
    * source is left stuck.
    */
   public final void touchDownGoalState(ItemSprite body) {
      String msg = "touch down goal state: " + body;
      if(this.linkRenderer.shown) {
         this.resetState();
         this.level.runOnUpdateThread(new MoveItemTask(this, body));
      } else {
         this.linkRenderer.showAtItem(body);
      }

      this.setSource(body, true);
      this.savedSourceDrawn = this.getSource().drawn;
      this.getSource().drawn = true;
      this.getSource().stuck = true;
      this.setGoalState(true);
      this.level.touchController.onPause();
   }

   /**
    * Converts the event to scene coordinates to draw the arrow to the finger, then converts it
    * back, so the caller keeps it in HUD coordinates. Returns false for other pointers or in goal
    * state.
    */
   public final boolean touchDragGoal(TouchEvent touchEvent) {
      boolean result = false;
      if(touchEvent.getPointerID() == this.pointerId && !this.isGoalState()) {
         this.level.camera.convertHUDToSceneTouchEvent(touchEvent);
         this.linkRenderer.drawLink(this.getSource(), touchEvent.getX(), touchEvent.getY());
         this.level.camera.convertSceneToHUDTouchEvent(touchEvent);
         result = true;
      }

      return result;
   }

   /**
    * Expects the event in scene coordinates. Over another item, the arrow snaps to that item's
    * edge. Over the source itself, it follows the finger through touchDragGoal, which needs HUD
    * coordinates, hence the conversions around that call.
    */
   public final boolean touchMoveGoal(TouchEvent touchEvent, ItemSprite maybeDestination) {
      String msg = "touch move goal on item: " + maybeDestination;
      boolean result = false;
      if(touchEvent.getPointerID() == this.pointerId && !this.isGoalState()) {
         if(maybeDestination != this.getSource()) {
            this.hoveredItem = maybeDestination;
            this.linkRenderer.drawLinkBetween(this.getSource(), maybeDestination);
         } else {
            this.level.camera.convertSceneToHUDTouchEvent(touchEvent);
            this.touchDragGoal(touchEvent);
            this.level.camera.convertHUDToSceneTouchEvent(touchEvent);
         }

         result = true;
      }

      return result;
   }

   /**
    * Picks the end of the goal in this order: the current destination under the finger, then the
    * hovered item, then a free point if fromItemTouch is set or the finger is off the source, else
    * a touch-up on the source. That last case calls back here with fromItemTouch true, which
    * records the lift point. Only the free-point branch converts the event back to HUD; the other
    * branches leave it in scene coordinates.
    */
   public final boolean handleTouchUp(TouchEvent touchEvent, boolean fromItemTouch) {
      boolean result = false;
      if(touchEvent.getPointerID() == this.pointerId && !this.isGoalState()) {
         this.level.camera.convertHUDToSceneTouchEvent(touchEvent);
         if(this.getDestination() != null && this.getDestination().contains(touchEvent.getX(), touchEvent.getY())) {
            result = this.touchUpOnItem(touchEvent, this.getDestination());
         } else if(this.hoveredItem != null && this.hoveredItem.contains(touchEvent.getX(), touchEvent.getY())) {
            result = this.touchUpOnItem(touchEvent, this.hoveredItem);
         } else if(fromItemTouch || this.getSource() == null || !this.getSource().contains(touchEvent.getX(), touchEvent.getY())) {
            if(this.source != null) {
               // Without a source, the point is dropped, but the gesture still ends.
               this.setDestinationXY(Float.valueOf(touchEvent.getX()), Float.valueOf(touchEvent.getY()));
            }

            this.pointerId = -1;
            this.level.camera.convertSceneToHUDTouchEvent(touchEvent);
            result = true;
         } else {
            result = this.touchUpOnItem(touchEvent, this.getSource());
         }
      }

      return result;
   }

   /**
    * Returns true only when the event's pointer is the goal pointer outside goal state. A
    * different item becomes the destination, with drawn and resizing forced on. Releasing on the
    * source itself is handed to handleTouchUp as a free-point release, with HUD coordinates around
    * that call.
    */
   public final boolean touchUpOnItem(TouchEvent touchEvent, ItemSprite body) {
      boolean result = true;
      String msg = "touch up goal on item: " + body;
      if(touchEvent.getPointerID() == this.pointerId && !this.isGoalState()) {
         if(body != this.getSource()) {
            this.setDestination(body);
            this.getDestination().setMoveListener(this);
            this.savedDestDrawn = this.getDestination().drawn;
            this.getDestination().drawn = true;
            this.getDestination().resizing = true;
         } else {
            this.level.camera.convertSceneToHUDTouchEvent(touchEvent);
            this.handleTouchUp(touchEvent, true);
            this.level.camera.convertHUDToSceneTouchEvent(touchEvent);
         }

         this.pointerId = -1;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * In edit mode linkRenderer redraws and the marker renderers are scheduled to hide. Outside
    * edit mode it is the reverse.
    */
   public final void refreshLinks() {
      if(this.level.editMode) {
         this.sourceRenderer.scheduleHide();
         this.destinationRenderer.scheduleHide();
         if(!this.isGoalState()) {
            if(this.getSource() != null) {
               // Registering the move listeners again keeps onTouch redrawing when either end
               // moves.
               this.getSource().setMoveListener(this);
               if(this.getDestination() != null) {
                  this.getDestination().setMoveListener(this);
                  this.linkRenderer.drawLinkBetween(this.getSource(), this.getDestination());
               } else if(this.getDestinationX() != null && this.getDestinationY() != null) {
                  this.linkRenderer.drawLink(this.getSource(), this.getDestinationX().floatValue(), this.getDestinationY().floatValue());
               }
            }
         } else if(this.getSource() != null) {
            this.linkRenderer.showAtItem(this.getSource());
         }
      } else {
         this.linkRenderer.scheduleHide();
         if(this.getSource() != null) {
            this.sourceRenderer.showAtItem(this.getSource());
            if(this.getDestination() != null) {
               this.destinationRenderer.showAtItem(this.getDestination());
            } else if(this.getDestinationX() != null && this.getDestinationY() != null) {
               this.destinationRenderer.showAtPoint(this.getDestinationX().floatValue(), this.getDestinationY().floatValue());
            }
         }
      }

   }

   /**
    * Undoes the listener, drawn, moving, stuck and resizing flags set on the items, and clears
    * every goal field. setGoalState runs after the source is nulled, so it leaves the item's flags
    * alone.
    */
   private void resetState() {
      if(this.getSource() != null) {
         this.getSource().clearMoveListener(this);
         this.getSource().drawn = this.savedSourceDrawn;
         this.getSource().moving = false;
         this.getSource().stuck = false;
         this.setSource(null, false);
      }

      if(this.getDestination() != null) {
         this.getDestination().clearMoveListener(this);
         this.getDestination().drawn = this.savedDestDrawn;
         this.getDestination().resizing = false;
         this.setDestination(null);
      }

      this.hoveredItem = null;
      this.setDestinationXY(null, null);
      this.setGoalState(false);
   }

   /**
    * Arms the goal of a run, whose world exists by now (it is replaced at every stop): the world
    * gets the level's contact listeners, and a one-shot trigger is built from the goal. A tap goal
    * fires when the source is popped, a free point when the source reaches it, and a destination
    * when the two touch.
    */
   public final void markLoaded() {
      this.level.attachPhysicsListeners();
      // Unregistering the previous trigger stops the old goal from firing in the new run.
      if(this.trigger != null) {
         this.trigger.unregister();
      }

      this.trigger = null;
      if(this.getSource() != null) {
         if(this.isGoalState()) {
            this.trigger = new SoundTrigger(this.level, this.getSource());
         } else if(this.getDestination() != null) {
            this.trigger = new SoundTrigger(this.level, this.getSource(), this.getDestination());
            // Only the item-to-item trigger is added to the contact dispatcher here.
            this.level.contactDispatcher.addListener(this.trigger);
         } else if(this.getDestinationX() != null && this.getDestinationY() != null) {
            this.trigger = new SoundTrigger(this.level, this.getSource(), this.getDestinationX().floatValue(), this.getDestinationY().floatValue());
         }
      }

   }

   /**
    * Hides all three renderers at once but keeps the goal state, unlike clearLinks.
    */
   public final void hideLinks() {
      this.linkRenderer.hide();
      this.sourceRenderer.hide();
      this.destinationRenderer.hide();
   }

   /**
    * Renderers are hidden later on the update thread, while clearLinks hides them now. Both clear
    * the state at once.
    */
   public final void resetLinks() {
      this.linkRenderer.scheduleHide();
      this.sourceRenderer.scheduleHide();
      this.destinationRenderer.scheduleHide();
      this.resetState();
   }

   public final void clearLinks() {
      this.linkRenderer.hide();
      this.sourceRenderer.hide();
      this.destinationRenderer.hide();
      this.resetState();
   }

   /**
    * Move callback from the source or destination. A null center or the ZERO instance clears links
    * and goal. In edit mode the arrow is redrawn, preferring the destination item, then the point,
    * then the tap marker. Always returns false.
    */
   @Override
   public final boolean onTouch(Shape body, Vector2 center) {
      String msg = "changed shape: " + body + " to: " + center;
      if(body != null && (body == this.getSource() || body == this.getDestination())) {
         if(center == null) {
            this.clearLinks();
         } else if(center == ZERO) {
            this.clearLinks();
         } else if(this.level.editMode) {
            if(this.getDestination() != null) {
               this.linkRenderer.drawLinkBetween(this.getSource(), this.getDestination());
            } else if(this.getDestinationX() != null && this.getDestinationY() != null) {
               this.linkRenderer.drawLink(this.getSource(), this.getDestinationX().floatValue(), this.getDestinationY().floatValue());
            } else if(this.isGoalState()) {
               this.linkRenderer.showAtItem(this.getSource());
            }
         }
      }

      return false;
   }

   public final ItemSprite getSource() {
      String msg = "getting source: " + this.source;
      return this.source;
   }

   /**
    * A null source only clears the field; the old item's flags are left for resetState. stuck
    * takes justIcon here, and the setGoalState call that follows in the touch-down methods
    * overwrites it.
    */
   public final void setSource(ItemSprite source, boolean justIcon) {
      String msg = "setting source: " + source;
      this.source = source;
      if(source != null) {
         this.source.moving = true;
         this.source.setMoveListener(this);
         this.source.stuck = justIcon;
      }

   }

   public final boolean isGoalState() {
      String msg = "getting goal is state: " + this.goalState;
      return this.goalState;
   }

   /**
    * Mirrors the flag into source.stuck, so a tap-goal source stays stuck and other sources do
    * not.
    */
   public final void setGoalState(boolean goalState) {
      String msg = "setting goal is state: " + goalState;
      this.goalState = goalState;
      if(this.source != null) {
         this.source.stuck = goalState;
      }

   }

   public final ItemSprite getDestination() {
      String msg = "getting destination: " + this.destination;
      return this.destination;
   }

   /**
    * As with setSource, a null only clears the field.
    */
   public final void setDestination(ItemSprite destination) {
      String msg = "setting destination: " + destination;
      this.destination = destination;
      if(destination != null) {
         this.destination.resizing = true;
         this.destination.setMoveListener(this);
      }

   }

   public final Float getDestinationX() {
      String msg = "getting destination x: " + this.destinationX;
      return this.destinationX;
   }

   public final void setDestinationX(Float destinationX) {
      String msg = "setting destination x: " + destinationX;
      this.destinationX = destinationX;
   }

   public final Float getDestinationY() {
      String msg = "getting destination y: " + this.destinationY;
      return this.destinationY;
   }

   public final void setDestinationY(Float destinationY) {
      String msg = "setting destination y: " + destinationY;
      this.destinationY = destinationY;
   }

   /**
    * Passing two nulls removes the point goal; refreshLinks, onTouch and markLoaded use it only
    * when both values are non-null.
    */
   public final void setDestinationXY(Float x, Float y) {
      String msg = "setting destination x: " + x + " y: " + y;
      this.destinationX = x;
      this.destinationY = y;
   }

}
