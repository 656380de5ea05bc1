/*
 * Defines a fixed steel platform item. It loads its texture into a 256 by 32 atlas, places a 140
 * by 32 sprite, and builds a static Box2D box sized from the sprite that stays put during
 * simulation. createBody links that body to the sprite with a PhysicsConnector. newBodyDef returns
 * fresh ItemProperties allowing rotation in both directions.
 */
package com.dordezo.manicmechanics.surfaces;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.physics.PhysicsBodies;
import com.dordezo.manicmechanics.utils.Geometry;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class  SteelSurface  extends ItemSprite
{
  /**
   * Evaluated once at class load and shared by every steel body.
   */
  private static float  density = Geometry.densityFromSizes(20, 140, 32, 32);


  public static TiledTextureRegion  loadSurfaceTexture(BaseGameActivity b)  {
    // The 256 by 32 atlas holds the 140-pixel-wide sprite as one tile at 0,0.
    Texture texture = new Texture(256, 32, TextureOptions.BILINEAR);
    TiledTextureRegion surfaceSteelTexture = TextureRegionFactory.createTiledFromAsset(texture, b,
      "items/surface_steel.png", 0, 0, 1, 1);
    b.getEngine().getTextureManager().loadTexture(texture);

    return surfaceSteelTexture;
  }

  public  SteelSurface(Level level, HudItem hudItem, float x, float y, float width, float height, TiledTextureRegion texture) {
    // width and height are ignored; the sprite is always 140 by 32 on scene layer 1.
    super(ItemType.surfaceSteel, level, hudItem, level.getEngine().getScene().getLayer(1), x, y, 140, 32, texture);
  }

  @Override
  public Body createBody(PhysicsWorld world)   {
    // Elasticity 0.05 and friction 0.25, the lowest bounce of the three surfaces.
    FixtureDef def = PhysicsFactory.createFixtureDef(density, 0.05f, 0.25f);
    Body b = PhysicsBodies.createBody(world, this, BodyDef.BodyType.StaticBody, def);
    setUpdatePhysics(false);
    locked = true;
    // Position and rotation follow the body, while velocities are not copied to the sprite.
    world.registerPhysicsConnector(new PhysicsConnector(this, b, true, true, false, false));
    setBodyTransform(b);
    return b;
  }

  @Override
  public ItemProperties newBodyDef() {
    ItemProperties def = new ItemProperties();
    def.rotateCcw = true;
    def.rotateCw = true;
    // Turns in 90-degree steps.
    def.rotationBase = 90.0f;
    def.goal = true;
    def.stackable = true;
    def.friction = 0.5f;
    def.density = 2.0f;
    def.restitution = 0.5f;
    return def;
  }
}
