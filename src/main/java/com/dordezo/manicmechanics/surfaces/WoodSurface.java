/*
 * Defines a fixed wooden platform item. It loads a 128 by 16 texture, places the sprite, and
 * builds a static Box2D box from the sprite's size that does not move during simulation.
 * createBody ties the body to the sprite through a PhysicsConnector. newBodyDef returns fresh
 * ItemProperties allowing rotation either way.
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

public final class  WoodSurface  extends ItemSprite
{
  /**
   * Computed once at class load and shared by every wooden body.
   */
  private static float  density = Geometry.densityFromSizes(3, 128, 16, 16);


  public static TiledTextureRegion  loadSurfaceTexture(BaseGameActivity b)  {
    // The atlas is exactly the sprite size, with the asset loaded at 0,0 as a single tile.
    Texture texture = new Texture(128, 16, TextureOptions.BILINEAR);
    TiledTextureRegion surfaceTexture = TextureRegionFactory.createTiledFromAsset(texture, b,
      "items/surface_wood.png", 0, 0, 1, 1);
    b.getEngine().getTextureManager().loadTexture(texture);

    return surfaceTexture;
  }

  public  WoodSurface(Level level, HudItem hudItem, float x, float y, float width, float height, TiledTextureRegion texture) {
    // width and height are ignored; the sprite is always 128 by 16 on scene layer 1.
    super(ItemType.surfaceWood, level, hudItem, level.getEngine().getScene().getLayer(1), x, y, 128, 16, texture);
  }

  @Override
  public Body createBody(PhysicsWorld world)   {
    // Elasticity 0.1 and friction 0.4, the highest friction of the three surfaces.
    FixtureDef def = PhysicsFactory.createFixtureDef(density, 0.1f, 0.4f);
    Body b = PhysicsBodies.createBody(world, this, BodyDef.BodyType.StaticBody, def);
    setUpdatePhysics(false);
    locked = true;
    // The sprite tracks the body's position and rotation but not its velocities.
    world.registerPhysicsConnector(new PhysicsConnector(this, b, true, true, false, false));
    setBodyTransform(b);
    return b;
  }

  @Override
  public ItemProperties newBodyDef() {
    ItemProperties def = new ItemProperties();
    def.rotateCcw = true;
    def.rotateCw = true;
    // Turns in 30-degree steps.
    def.rotationBase = 30.0f;
    def.goal = true;
    def.stackable = true;
    def.friction = 0.5f;
    def.density = 2.0f;
    def.restitution = 0.5f;
    return def;
  }
}
