package com.dordezo.manicmechanics.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Installs itself on the world. A pair never collides if either body is tagged "isDummy",
 * including two dummies.
 */
public final class  DummyContactFilter  implements ContactFilter
{
  private final PhysicsWorld  world;


  public  DummyContactFilter(PhysicsWorld w) {
    world = w;
    world.setContactFilter(this);
  }

  @Override
  public boolean  shouldCollide(Fixture A, Fixture B)  {
    boolean should = false;

    Body a = A.getBody();
    // A body with null user data counts as a normal body.
    if (a.getUserData() == null || !"isDummy".equals(a.getUserData()))   {
      Body b = B.getBody();
      if (b.getUserData() == null || !"isDummy".equals(b.getUserData()))
        should = true;
    }

    return should;
  }

  public void  removeFilter()
  {
    world.setContactFilter(null);
  }
}
