/*
 * Shows one centred picture on a 480 by 320 landscape camera, then runs a two-second timer. The
 * engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in turn. The last of
 * these hands the activity to a SplashStarter on the update thread. start() registers the timer on
 * the engine's current scene, with a SplashTimerCallback given this activity.
 */
package com.dordezo.manicmechanics.menus;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * The engine splash: shows its picture, then its timer opens the main menu
 */
public class AESplash extends Splash {
   private static final int CAMERA_WIDTH = 480;
   private static final int CAMERA_HEIGHT = 320;
   private static final float SPLASH_SECONDS = 2f;

   private TextureRegion splashRegion;

   public Engine onLoadEngine() {
      Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
      return new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, camera));
   }

   public void onLoadResources() {
      Texture texture = new Texture(256, 128, TextureOptions.BILINEAR);
      // The picture goes at the texture's top-left corner, so it must fit in 256 by 128.
      this.splashRegion = TextureRegionFactory.createFromAsset(texture, this, "gfx/splash.png", 0, 0);
      this.getEngine().getTextureManager().loadTexture(texture);
   }

   public Scene onLoadScene() {
      Scene scene = new Scene(1);
      // Centred on the camera: a picture 200 wide would sit at x = (480 - 200) / 2 = 140.
      scene.getBottomLayer().addEntity(new Sprite((CAMERA_WIDTH - this.splashRegion.getWidth()) / 2, (CAMERA_HEIGHT - this.splashRegion.getHeight()) / 2, this.splashRegion));
      return scene;
   }

   public void onLoadComplete() {
      this.runOnUpdateThread(new SplashStarter(this));
   }

   void start() {
      this.getEngine().getScene().registerUpdateHandler(new TimerHandler(SPLASH_SECONDS, new SplashTimerCallback(this)));
   }
}
