/*
 * Fires a goal sound once when its condition is met and then ends the level run. startSound runs
 * at most once per trigger, and only while the engine runs. It plays the sound if the SoundOn
 * preference is set and detaches its listeners. It then starts a LoadWaitTask thread and posts a
 * HudUnlockTask to the UI thread; both share a one-count latch that the unlock task waits on.
 */
package com.dordezo.manicmechanics.physics;

import android.content.Context;
import android.media.MediaPlayer;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.level.items.rope.Bucket;
import com.dordezo.manicmechanics.listeners.ContactObserver;
import com.dordezo.manicmechanics.listeners.EntityTouchListener;
import com.dordezo.manicmechanics.listeners.TouchListener;
import com.dordezo.manicmechanics.menus.dialogs.ContactInfo;

import java.util.concurrent.CountDownLatch;

import org.anddev.andengine.entity.shape.Shape;

/**
 * One-shot trigger that plays a sound and hands control back to the HUD. The constructor picks the
 * mode: no body leaves tapMode null, one body is tap mode, one body with a point is move mode,
 * and two bodies is contact mode.
 */
public final class SoundTrigger
  implements TouchListener, ContactObserver, EntityTouchListener
{
  /**
   * Set when the trigger fires; HudUnlockTask clears it after it blocks input.
   */
  public boolean active = false;
  /**
   * Never reset, which makes the trigger one-shot.
   */
  private boolean triggered = false;
  /**
   * Created for each firing, then released and cleared by SoundCompletionListener.
   */
  protected MediaPlayer player = null;
  final Level level;
  private final ItemSprite primaryBody;
  private final ItemSprite secondaryBody;
  private final Boolean tapMode;
  private Float targetX;
  private Float targetY;

  public SoundTrigger(Level level) {
    this.level = level;
    this.primaryBody = null;
    this.secondaryBody = null;
    this.tapMode = null;
    this.targetX = null;
    this.targetY = null;
  }
  public SoundTrigger(Level level, ItemSprite body) {
    this.level = level;
    this.primaryBody = body;
    this.secondaryBody = null;
    this.tapMode = Boolean.valueOf(true);
    this.targetX = null;
    this.targetY = null;
    // Tap mode registers this trigger as the body's attach listener.
    this.primaryBody.setAttachListener(this);
  }
  public SoundTrigger(Level level, ItemSprite body, float x, float y) { this.level = level;
    this.primaryBody = body;
    this.secondaryBody = null;
    this.tapMode = Boolean.valueOf(false);
    this.targetX = Float.valueOf(x);
    this.targetY = Float.valueOf(y);
    // Move mode registers this trigger as the body's move listener.
    this.primaryBody.setMoveListener(this);
  }

  public SoundTrigger(Level level, ItemSprite firstBody, ItemSprite secondBody) {
    this.level = level;
    this.primaryBody = firstBody;
    this.secondaryBody = secondBody;
    this.tapMode = Boolean.valueOf(false);
    this.targetX = null;
    this.targetY = null;
  }

  @Override
  public final boolean onTouch(Shape shape, Vector2 vector) {
    // Only move mode with a target point reacts here. It fires when the body covers the point or
    // its center is near it.
    if ((!this.tapMode.booleanValue()) && (this.targetX != null) && (this.targetY != null)) {
      if (this.primaryBody.contains(this.targetX.floatValue(), this.targetY.floatValue()))
        startSound();
      else if (this.primaryBody.isNearCenter(this.targetX.floatValue(), this.targetY.floatValue()))
        startSound();
    }
    // Returns false, so the touch is never consumed here.
    return false;
  }

  @Override
  public final boolean onEntityTapped(ItemSprite physicsSprite, int cornerTapped) {
    // Tap mode fires only when the body accepts the tapped corner slot.
    if ((this.tapMode.booleanValue()) && (physicsSprite.acceptsSlot(cornerTapped)))
      startSound();
    return false;
  }

  @Override
  public final void onBeginContact(ContactInfo contact)
  {
    boolean liveCollision = false;
    // Contact mode reacts only to the configured pair, in either order.
    if ((this.tapMode != null) && (!this.tapMode.booleanValue()) && (this.primaryBody != null) && (this.secondaryBody != null) && ((this.primaryBody == contact.firstShape) && (this.secondaryBody == contact.secondShape) || (this.primaryBody == contact.secondShape) && (this.secondaryBody == contact.firstShape)))
    {
      Vector2[] points = contact.contactPoints.clone();
      int count = points.length;
      for (int index = 0; index < count; index++)
      {
        Vector2 point = points[index];
        // A point counts only when y is nonzero and below 2000: (5, 0) is ignored, while (5, 120)
        // counts.
        if ((point.y != 0.0F) && (point.y < 2000.0F)) {
          liveCollision = true;
        }
      }
      if (liveCollision)
      {
        // exactly one of the two bodies is a bucket
        if (ItemType.bucket.equals(contact.firstShape.itemDefinition) ^ (ItemType.bucket.equals(contact.secondShape.itemDefinition)))
        {
          // If the bucket is the primary body, the sound fires at once; otherwise the other body's
          // rotation center, in scene coordinates, must hit the bucket.
          boolean firstIsBucket = ItemType.bucket.equals(contact.firstShape.itemDefinition);

          Bucket bucket = (Bucket)(firstIsBucket ? contact.firstShape : contact.secondShape);
          ItemSprite other = firstIsBucket ? contact.secondShape : contact.firstShape;
          if (bucket == this.primaryBody) {
            startSound();
          }
          // getX plus the rotation center's x gives the other body's pivot; y is built the same
          // way in the call below.
          float centerX = other.getX() + other.getRotationCenterX();
          float y = other.getY();
          if (!bucket.isHit(centerX, y + other.getRotationCenterY())) {
            return;
          }
        }
        // Reached by pairs with no bucket or two buckets, and by bucket hits; if the bucket case
        // already fired, triggered makes this a no-op.
        startSound();
      }
    }
  }

  @Override
  public final void onEndContact(ContactInfo contact)
  {
  }

  private void startSound() {
    // triggered blocks repeat firings from any listener path.
    if ((!this.triggered) && (this.level.getEngine().isRunning())) {
      this.triggered = true;
      this.active = true;

      // A missing preference means silence, since the default is false.
      boolean soundOn = level.getSharedPreferences("ManicMechanicsMainMenu", Context.MODE_PRIVATE).getBoolean("SoundOn", false);
      String s = "sound is on: " + soundOn;
      if (soundOn) {
        // raw sound resource
        player = MediaPlayer.create(level, R.raw.goal_reached);
        player.setOnCompletionListener(new SoundCompletionListener(this));
        player.start();
      }
      // Unregistering stops further callbacks from both bodies.
      unregister();
      // The latch has one count: LoadWaitTask counts it down or passes it to a load callback, and
      // HudUnlockTask waits on it before finishing the level.
      CountDownLatch readyLatch = new CountDownLatch(1);
      new Thread(new LoadWaitTask(this, readyLatch)).start();
      level.runOnUiThread(new HudUnlockTask(this, readyLatch));
    }
  }
  /**
   * Clears both listener kinds from each non-null body, whichever mode set them.
   */
  public final void unregister() { if (this.primaryBody != null) {
      this.primaryBody.clearMoveListener(this);
      this.primaryBody.clearAttachListener(this);
    }
    if (this.secondaryBody != null) {
      this.secondaryBody.clearMoveListener(this);
      this.secondaryBody.clearAttachListener(this);
    }
  }
}
