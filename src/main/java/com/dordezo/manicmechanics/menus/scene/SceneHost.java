package com.dordezo.manicmechanics.menus.scene;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The engine activity behind the menu's scene, and the camera steps of the scene's glide back
 * after a drag
 */
public class SceneHost {
   public final BaseGameActivity engineHost;

   public SceneHost(BaseGameActivity engineHost) {
      this.engineHost = engineHost;
   }

   /**
    * One step of the glide that follows a drag begun at start: the camera moves to end
    */
   public void onDragEnd(Vector2 start, Vector2 end) {
      this.engineHost.getEngine().getCamera().setCenter(end.x, end.y);
   }
}
