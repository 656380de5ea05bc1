package com.dordezo.manicmechanics;

import java.util.concurrent.Callable;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Callback;

/**
 * The game screen
 */
public class Level extends BaseGameActivity {
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 320;
	
	// The level shown
	public boolean customLevel;
	public int levelNumber;
	public String levelName;
	public String levelDescription;
	
	@Override
	public Engine onLoadEngine() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new PausableEngine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, camera));
	}
	
	@Override
	public void onLoadResources() {
	}
	
	@Override
	public Scene onLoadScene() {
		return new Scene(1);
	}
	
	@Override
	public void onLoadComplete() {
	}
	
	/**
	 * Runs a task behind a progress dialog; a negative id leaves out the title or the message
	 */
	public void doAsync(int titleResId, int messageResId, Callable callable, Callback callback) {
		new LevelAsyncTask(this, titleResId, messageResId, callable, callback, null).execute();
	}
}
