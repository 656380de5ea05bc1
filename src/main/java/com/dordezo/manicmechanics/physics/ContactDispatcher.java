/*
 * Receives Box2D contact callbacks for one PhysicsWorld, turns each contact into a ContactInfo,
 * and passes it to the registered observers before running built-in game reactions. beginContact
 * and endContact resolve both fixtures to sprites through a copy of the world's physics
 * connectors. They drop any contact where either side has no sprite. On a begin, a nail touching a
 * balloon at a contact point pops it, and entities touching a conveyor belt are recorded on it. On
 * an end, those entities are queued as pending exits. The constructor installs the dispatcher as
 * the world's listener and dispose removes it, after which callbacks are ignored.
 */
package com.dordezo.manicmechanics.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.items.Nail;
import com.dordezo.manicmechanics.items.ball.Balloon;
import com.dordezo.manicmechanics.level.items.machines.ConveyorBelt;
import com.dordezo.manicmechanics.listeners.ContactObserver;
import com.dordezo.manicmechanics.menus.dialogs.ContactInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public final class  ContactDispatcher  implements ContactListener, ContactObserver
{
  /**
   * Raw list of ContactObserver entries. Duplicates are kept, so an observer added twice is called
   * twice, and null entries are skipped during dispatch.
   */
  private final ArrayList  listeners;
  /**
   * Set to null by dispose. beginContact and endContact check it first, so callbacks that arrive
   * afterwards do nothing.
   */
  private PhysicsWorld  world;


  public  ContactDispatcher(PhysicsWorld w) {
    world = w;
    // The dispatcher receives contacts from the moment it is constructed, before any observer is
    // added, so early contacts still get the balloon and conveyor handling.
    world.setContactListener(this);
    listeners = new ArrayList();
  }

  @Override
  public void  beginContact(Contact contact)  {
    if (world != null)   {
      ContactInfo info = new ContactInfo(new ArrayList(world.getPhysicsConnectorManager()), contact);
      // A body without a sprite (no connector) has nothing to tell the observers.
      if (info.firstShape != null && info.secondShape != null)
        onBeginContact(info);
    }
  }

  @Override
  public void  endContact(Contact contact)  {
    if (world != null)   {
      ContactInfo info = new ContactInfo(new ArrayList(world.getPhysicsConnectorManager()), contact);
      if (info.firstShape != null && info.secondShape != null)
        onEndContact(info);
    }
  }

  @Override
  public void  preSolve(Contact contact, Manifold oldManifold)  {
  }

  @Override
  public void  postSolve(Contact contact, ContactImpulse impulse)  {
  }

  /**
   * Requires non-null firstShape and secondShape, which beginContact ensures before calling. A
   * direct call with a missing shape throws NullPointerException at the item-type checks.
   */
  @Override
  public void  onBeginContact(ContactInfo info)  {
    String tag = "begin contact: " + info + " between: " + info.firstShape + " and: " + info.secondShape;

    // Iterating a copy lets an observer call addListener during dispatch without a
    // ConcurrentModificationException. An observer added that way is first called on the next
    // contact.
    ArrayList tmp = new ArrayList(listeners);
    Iterator i = tmp.iterator();
    while (i.hasNext())   {
      ContactObserver observer = (ContactObserver)i.next();
      if (observer != null)
        observer.onBeginContact(info);
    }

    // Both fixture orders are checked. The casts rely on itemDefinition matching the sprite class.
    if    (ItemType.balloon.equals(info.firstShape.itemDefinition) && ItemType.nail.equals(info.secondShape.itemDefinition))
    {
      popBalloon((Nail)info.secondShape, (Balloon)info.firstShape, info);
    } else if (ItemType.nail.equals(info.firstShape.itemDefinition) && ItemType.balloon.equals(info.secondShape.itemDefinition)) {
      popBalloon((Nail)info.firstShape, (Balloon)info.secondShape, info);
    }
    // Checked independently of the balloon case. If both shapes are conveyors, only the first one
    // records the contact.
    if    (ItemType.conveyor.equals(info.firstShape.itemDefinition))  {
      trackConveyorContact((ConveyorBelt)info.firstShape, info.secondShape, info);
    } else if (ItemType.conveyor.equals(info.secondShape.itemDefinition)) {
      trackConveyorContact((ConveyorBelt)info.secondShape, info.firstShape, info);
    }
  }

  @Override
  public void  onEndContact(ContactInfo info)  {
    String tag = "end contact: " + info + " between: " + info.firstShape + " and: " + info.secondShape;

    ArrayList tmp = new ArrayList(listeners);
    Iterator i = tmp.iterator();
    while (i.hasNext())   {
      ContactObserver observer = (ContactObserver)i.next();
      if (observer != null) {
        observer.onEndContact(info);
      }
    }

    if    (ItemType.conveyor.equals(info.firstShape.itemDefinition))  {
      markConveyorExit((ConveyorBelt)info.firstShape, info.secondShape);
    } else if (ItemType.conveyor.equals(info.secondShape.itemDefinition)) {
      markConveyorExit((ConveyorBelt)info.secondShape, info.firstShape);
    }
  }

  /**
   * Pops at most once per contact. It stops at the first contact point for which nail.isTouching
   * is true, and does nothing when the contact has no points.
   */
  private static void  popBalloon(Nail nail, Balloon balloon, ContactInfo info)  {
    Vector2[] arr = info.contactPoints;
    int k = 0;
    while (k < arr.length)   {
      Vector2 v = arr[k];
      if (nail.isTouching(v))  {
        balloon.pop();
        break;
      }
      k++;
    }
  }

  /**
   * Skipped while the conveyor has no body. touching holds each entity once, and touchInfo always
   * keeps the latest ContactInfo for it. Removing the entity from pendingExits cancels an exit
   * queued by an earlier endContact, so a renewed contact overrides it.
   */
  private static void  trackConveyorContact(ConveyorBelt conveyor, ItemSprite touchedEnt, ContactInfo info)  {
    if (conveyor.body != null) {
      if (conveyor.touching.contains(touchedEnt))
        conveyor.touchInfo.put(touchedEnt, info);
      else   {
        conveyor.touching.add(touchedEnt);
        conveyor.touchInfo.put(touchedEnt, info);
      }
      conveyor.pendingExits.remove(touchedEnt);
    }
  }

  /**
   * Only queues the exit; the entity stays in touching and touchInfo.
   */
  private static void  markConveyorExit(ConveyorBelt conveyor, ItemSprite exitedEnt)  {
    conveyor.pendingExits.add(exitedEnt);
  }

  public void  addListener(ContactObserver o)  {
    listeners.add(o);
  }

  /**
   * Clears observers and detaches from the world. The nulled world makes any further beginContact
   * or endContact a no-op.
   */
  public void  dispose()  {
    listeners.clear();
    world.setContactListener(null);
    world = null;
  }
}
