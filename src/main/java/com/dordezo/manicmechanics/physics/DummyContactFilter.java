/*
 * Installs itself as the world's contact filter and lets two fixtures collide only when neither
 * body carries the "isDummy" user data that the PhysicsBodies dummy factories set. As a result,
 * dummy bodies pass through everything.
 */
package com.dordezo.manicmechanics.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public final class  DummyContactFilter  implements ContactFilter
{
  private final PhysicsWorld  world;


  public  DummyContactFilter(PhysicsWorld w) {
    world = w;
    world.setContactFilter(this);
  }

  @Override
  public boolean  shouldCollide(Fixture fixtureA, Fixture fixtureB)  {
    boolean should = false;

    Body bodyA = fixtureA.getBody();
    if (bodyA.getUserData() == null || !"isDummy".equals(bodyA.getUserData()))   {
      Body bodyB = fixtureB.getBody();
      if (bodyB.getUserData() == null || !"isDummy".equals(bodyB.getUserData()))
        should = true;
    }

    return should;
  }

  /**
   * Detaches the filter from the world, so dummy bodies are no longer excluded from collisions.
   */
  public void  removeFilter()
  {
    world.setContactFilter(null);
  }
}
