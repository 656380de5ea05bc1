/*
 * Runs an engine scene with Android buttons laid over it: the main_menu layout is added on top of
 * the engine's view. Clicks on five of the six entries come to onClick, which ignores them while
 * animating is true. rebuild sets that flag and slides the title sprite down from just above the
 * screen, handing the menu to a ModifierFinishListener when the move ends. Touches on the scene
 * drag the camera; releasing starts a one-second eased move back to the screen's middle through a
 * watcher shape. The sound setting lives in the ManicMechanicsMainMenu preferences.
 */
package com.dordezo.manicmechanics.menus;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.badlogic.gdx.math.Vector2;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.camera.ModifierFinishWatcher;
import com.dordezo.manicmechanics.menus.dialogs.AboutDialog;
import com.dordezo.manicmechanics.menus.scene.SceneHost;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ease.EaseCubicOut;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The main menu: its entries over an animated scene whose title slides in, and which can be
 * dragged and glides back
 */
public class MainMenu extends BaseGameActivity implements View.OnClickListener, IOnSceneTouchListener {
   private static final int CAMERA_WIDTH = 480;
   private static final int CAMERA_HEIGHT = 320;
   /**
    * Used both for the title's slide in and for the camera's glide back after a drag.
    */
   private static final float INTRO_SECONDS = 1f;
   private static final int DIALOG_ABOUT = 1;

   // The entries wait while the title slides in
   private volatile boolean animating = true;

   private TextureRegion titleRegion;
   private Sprite title;
   private SceneHost sceneHost;
   private Vector2 touchPoint;
   private Button soundButton;

   public Engine onLoadEngine() {
      Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
      return new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, camera));
   }

   protected void onSetContentView() {
      super.onSetContentView();
      this.addContentView(this.getLayoutInflater().inflate(R.layout.main_menu, null), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
      this.findViewById(R.id.menu_levels).setOnClickListener(this);
      this.findViewById(R.id.menu_custom_levels).setOnClickListener(this);
      this.findViewById(R.id.menu_about).setOnClickListener(this);
      // Rate has its own listener, so it works even while animating blocks the other entries.
      this.findViewById(R.id.menu_rate).setOnClickListener(new MainMenuClickListener(this));
      this.soundButton = (Button)this.findViewById(R.id.menu_sound);
      this.soundButton.setOnClickListener(this);
      this.findViewById(R.id.menu_quit).setOnClickListener(this);
      // Handles the intent the activity was started with; onNewIntent does the same for later
      // ones.
      this.runOnUiThread(new MainMenuIntentHandler(this, this.getIntent()));
   }

   public void onLoadResources() {
      Texture texture = new Texture(256, 128, TextureOptions.BILINEAR);
      this.titleRegion = TextureRegionFactory.createFromAsset(texture, this, "gfx/splash.png", 0, 0);
      this.getEngine().getTextureManager().loadTexture(texture);
   }

   public Scene onLoadScene() {
      Scene scene = new Scene(2);
      // Starts fully above the camera: a title 100 high sits at y = -100, with its bottom edge on
      // the top of the screen.
      this.title = new Sprite((CAMERA_WIDTH - this.titleRegion.getWidth()) / 2, -this.titleRegion.getHeight(), this.titleRegion);
      scene.getLayer(1).addEntity(this.title);
      scene.setOnSceneTouchListener(this);
      this.sceneHost = new SceneHost(this);
      return scene;
   }

   public void onLoadComplete() {
   }

   protected void onResume() {
      super.onResume();
      this.runOnUpdateThread(new MainMenuRefresher(this));
   }

   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      this.runOnUiThread(new MainMenuIntentHandler(this, intent));
   }

   /**
    * Shows the sound setting on its entry
    */
   public void refresh() {
      this.soundButton.setText(isSoundOn(this.getSharedPreferences("ManicMechanicsMainMenu", 0)) ? R.string.sound_on : R.string.sound_off);
   }

   private static boolean isSoundOn(SharedPreferences settings) {
      // Sound is off until the entry is first pressed.
      return settings.getBoolean("SoundOn", false);
   }

   /**
    * The menu keeps the intent it was last opened with
    */
   static void handleIntent(MainMenu menu, Intent intent) {
      // After this, getIntent returns the newer intent.
      menu.setIntent(intent);
   }

   /**
    * Slides the title in again; the entries wait until it is in place
    */
   static void rebuild(MainMenu menu) {
      applyState(menu, true);
      menu.title.clearShapeModifiers();
      // x stays put while y goes from above the screen to 20 over one second, easing out.
      menu.title.addShapeModifier(new MoveModifier(INTRO_SECONDS, menu.title.getX(), menu.title.getX(), -menu.titleRegion.getHeight(), 20, new ModifierFinishListener(menu), EaseCubicOut.getInstance()));
   }

   static void applyState(MainMenu menu, boolean animating) {
      menu.animating = animating;
   }

   public void onClick(View view) {
      if(this.animating) {
         return;
      }
      switch(view.getId()) {
      case R.id.menu_levels:
         this.startActivity(new Intent(this, LevelsList.class));
         break;
      case R.id.menu_custom_levels:
         this.startActivity(new Intent(this, CustomLevelList.class));
         break;
      case R.id.menu_about:
         this.showDialog(DIALOG_ABOUT);
         break;
      case R.id.menu_sound:
         SharedPreferences settings = this.getSharedPreferences("ManicMechanicsMainMenu", 0);
         // commit writes the flipped value before refresh reads it back for the label.
         settings.edit().putBoolean("SoundOn", !isSoundOn(settings)).commit();
         this.refresh();
         break;
      case R.id.menu_quit:
         this.finish();
         break;
      }
   }

   protected Dialog onCreateDialog(int id) {
      if(id == DIALOG_ABOUT) {
         return AboutDialog.createAboutDialog(this);
      }
      return super.onCreateDialog(id);
   }

   /**
    * The camera follows a drag over the scene, and glides back home when it ends
    */
   public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
      Camera camera = this.getEngine().getCamera();
      if(touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
         this.touchPoint = new Vector2(touchEvent.getX(), touchEvent.getY());
      } else if(this.touchPoint != null && touchEvent.getAction() == TouchEvent.ACTION_MOVE) {
         // The down point is kept for the whole drag, so each move shifts the centre by the down
         // point minus the current point. Dragging left by 30 moves the centre 30 to the right.
         camera.setCenter(camera.getCenterX() + this.touchPoint.x - touchEvent.getX(), camera.getCenterY() + this.touchPoint.y - touchEvent.getY());
      } else if(this.touchPoint != null && touchEvent.getAction() == TouchEvent.ACTION_UP) {
         // The camera gets no modifier itself. A watcher shape placed at its centre is moved
         // instead, and it is added to the bottom layer so the scene updates it.
         ModifierFinishWatcher watcher = new ModifierFinishWatcher(camera.getCenterX(), camera.getCenterY(), new DragEndListener(this.sceneHost, this.touchPoint));
         scene.getBottomLayer().addEntity(watcher);
         // From a centre at (300, 160), the watcher moves to (240, 160) in one second.
         watcher.addShapeModifier(new MoveModifier(INTRO_SECONDS, camera.getCenterX(), CAMERA_WIDTH / 2, camera.getCenterY(), CAMERA_HEIGHT / 2, new ShapeFinishListener(this.sceneHost, watcher), EaseCubicOut.getInstance()));
         // Cleared so stray moves and ups are ignored until the next down.
         this.touchPoint = null;
      }
      // Every touch is consumed, including those outside a drag.
      return true;
   }
}
