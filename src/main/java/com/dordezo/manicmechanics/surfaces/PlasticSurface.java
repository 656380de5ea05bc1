/*
 * Defines a fixed plastic platform item. It loads a 128 by 16 texture, places the sprite, and
 * builds a static Box2D box sized from the sprite, which does not move during simulation.
 * createBody links the body to the sprite through a PhysicsConnector. newBodyDef returns a fresh
 * ItemProperties with rotation limits and material values.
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

public final class  PlasticSurface  extends ItemSprite
{
  /**
   * Computed once when the class loads and shared by every plastic body.
   */
  private static float  density = Geometry.densityFromSizes(1, 128, 16, 16);


  public static TiledTextureRegion  loadSurfaceTexture(BaseGameActivity b)  {
    // The atlas matches the sprite size, and the asset is placed at 0,0 as a single one-by-one
    // tile.
    Texture texture = new Texture(128, 16, TextureOptions.BILINEAR);
    TiledTextureRegion surfacePlasticTexture = TextureRegionFactory.createTiledFromAsset(texture, b,
      "items/surface_plastic.png", 0, 0, 1, 1);
    b.getEngine().getTextureManager().loadTexture(texture);

    return surfacePlasticTexture;
  }

  public  PlasticSurface(Level level, HudItem hudItem, float x, float y, float width, float height, TiledTextureRegion texture) {
    // width and height are ignored; the sprite is always 128 by 16 on scene layer 1.
    super(ItemType.surfacePlastic, level, hudItem, level.getEngine().getScene().getLayer(1), x, y, 128, 16, texture);
  }

  @Override
  public Body createBody(PhysicsWorld world)   {
    // The arguments are density, elasticity and friction, so plastic bounces at 0.5 with friction
    // 0.12.
    FixtureDef def = PhysicsFactory.createFixtureDef(density, 0.5f, 0.12f);
    Body b = PhysicsBodies.createBody(world, this, BodyDef.BodyType.StaticBody, def);
    setUpdatePhysics(false);
    locked = true;
    // The flags copy body position and rotation to the sprite, but not linear or angular velocity.
    world.registerPhysicsConnector(new PhysicsConnector(this, b, true, true, false, false));
    setBodyTransform(b);
    return b;
  }

  @Override
  public ItemProperties newBodyDef() {
    ItemProperties def = new ItemProperties();
    def.rotateCcw = true;
    def.rotateCw = true;
    def.rotationBase = 0.0f;
    // Turns continuously (base 0), bounded to plus or minus 75 degrees.
    def.rotationMax = 75.0f;
    def.rotationMin = -75.0f;
    def.goal = true;
    def.stackable = true;
    def.friction = 0.0f;
    def.density = 1.5f;
    def.restitution = 0.4f;
    return def;
  }
}
